package com.bravanor.model;

/**
 * POJO related to a Formula 1 ranking entry
 * 
 */
public class RankFormule1 implements Comparable<RankFormule1> {
	
	private Integer num_position;
	private String txt_name;
	private Integer num_points;
	private Integer num_victory;

	public RankFormule1(Integer num_position, String txt_name, Integer num_points, Integer num_victory) {
		super();
		this.num_position = num_position;
		this.txt_name = txt_name;
		this.num_points = num_points;
		this.num_victory = num_victory;
	}

	/**
	 * @return the num_position
	 */
	public Integer getNum_position() {
		return num_position;
	}

	/**
	 * @param num_position the num_position to set
	 */
	public void setNum_position(Integer num_position) {
		this.num_position = num_position;
	}

	/**
	 * @return the txt_name
	 */
	public String getTxt_name() {
		return txt_name;
	}

	/**
	 * @param txt_name the txt_name to set
	 */
	public void setTxt_name(String txt_name) {
		this.txt_name = txt_name;
	}
	
	/**
	 * @return the num_victory
	 */
	public Integer getNum_victory() {
		return num_victory;
	}

	/**
	 * @param num_victory the num_victory to set
	 */
	public void setNum_victory(Integer num_victory) {
		this.num_victory = num_victory;
	}

	/**
	 * @return the num_points
	 */
	public Integer getNum_points() {
		return num_points;
	}

	/**
	 * @param num_points the num_points to set
	 */
	public void setNum_points(Integer num_points) {
		this.num_points = num_points;
	}

	/**
	 * Sorts by ascending position. A null position on either side raises an exception that is
	 * caught, and the entries then compare as equal.
	 */
	public int compareTo(RankFormule1 o) {
		int retour = 0;
		try{
			retour = this.num_position.compareTo(o.getNum_position());
		}catch(Exception e){
			
		}
		return retour;
	}

}
