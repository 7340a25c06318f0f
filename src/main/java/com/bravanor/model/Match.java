package com.bravanor.model;

import java.util.Date;

/**
 * POJO related to a match
 * 
 */
public class Match implements Comparable<Match>{

	private Integer ref_match;
	private Integer ref_status;
	private Date dateMatch;
	private String num_localscore;
	private String num_visitorscore;
	private String txt_localteam;
	private String txt_visitorteam;
	private String txt_link;

	public Match() {
		super();
	}

	public Match(Integer ref_match, Integer ref_status, Date dateMatch,
			String num_localscore, String num_visitorscore, String txt_localteam,
			String txt_visitorteam, String txt_link) {
		super();
		this.ref_match = ref_match;
		this.ref_status = ref_status;
		this.dateMatch = dateMatch;
		this.num_localscore = num_localscore;
		this.num_visitorscore = num_visitorscore;
		this.txt_localteam = txt_localteam;
		this.txt_visitorteam = txt_visitorteam;
		this.txt_link = txt_link;
	}

	/**
	 * @return the ref_match
	 */
	public Integer getRef_match() {
		return ref_match;
	}

	/**
	 * @param ref_match the ref_match to set
	 */
	public void setRef_match(Integer ref_match) {
		this.ref_match = ref_match;
	}

	/**
	 * @return the ref_status
	 */
	public Integer getRef_status() {
		return ref_status;
	}

	/**
	 * @param ref_status the ref_status to set
	 */
	public void setRef_status(Integer ref_status) {
		this.ref_status = ref_status;
	}

	/**
	 * @return the dateMatch
	 */
	public Date getDateMatch() {
		return dateMatch;
	}

	/**
	 * @param dateMatch the dateMatch to set
	 */
	public void setDateMatch(Date dateMatch) {
		this.dateMatch = dateMatch;
	}

	/**
	 * @return the num_localscore
	 */
	public String getNum_localscore() {
		return num_localscore;
	}

	/**
	 * @param num_localscore the num_localscore to set
	 */
	public void setNum_localscore(String num_localscore) {
		this.num_localscore = num_localscore;
	}

	/**
	 * @return the num_visitorscore
	 */
	public String getNum_visitorscore() {
		return num_visitorscore;
	}

	/**
	 * @param num_visitorscore the num_visitorscore to set
	 */
	public void setNum_visitorscore(String num_visitorscore) {
		this.num_visitorscore = num_visitorscore;
	}

	/**
	 * @return the txt_localteam
	 */
	public String getTxt_localteam() {
		return txt_localteam;
	}

	/**
	 * @param txt_localteam the txt_localteam to set
	 */
	public void setTxt_localteam(String txt_localteam) {
		this.txt_localteam = txt_localteam;
	}

	/**
	 * @return the txt_visitorteam
	 */
	public String getTxt_visitorteam() {
		return txt_visitorteam;
	}

	/**
	 * @param txt_visitorteam the txt_visitorteam to set
	 */
	public void setTxt_visitorteam(String txt_visitorteam) {
		this.txt_visitorteam = txt_visitorteam;
	}

	/**
	 * @return the txt_link
	 */
	public String getTxt_link() {
		return txt_link;
	}

	/**
	 * @param txt_link the txt_link to set
	 */
	public void setTxt_link(String txt_link) {
		this.txt_link = txt_link;
	}

	/**
	 * Sorts by ascending match date. Any exception, such as from a null date, is swallowed and the
	 * two matches are treated as equal.
	 */
	public int compareTo(Match o) {
		int retour = 0;
		try{
			retour = this.dateMatch.compareTo(o.getDateMatch());
		}catch(Exception e){
			
		}
		return retour;
	}

}
