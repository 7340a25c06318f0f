package com.bravanor.model;

/**
 * POJO related to a match incident
 * 
 */
public class Incident implements Comparable<Incident>{

	private Integer matchRef;
	private String type;
	private String info;
	private String player;
	private String playerOut;
	private String minute;
	private Integer team;

	public Incident() {
		super();
	}

	public Incident(Integer matchRef, String type, String info,
			String player, String playerOut, String minute, Integer team) {
		super();
		this.matchRef = matchRef;
		this.type = type;
		this.info = info;
		this.player = player;
		this.playerOut = playerOut;
		this.minute = minute;
		this.team = team;
	}

	/**
	 * @return the matchRef
	 */
	public Integer getMatchRef() {
		return matchRef;
	}

	/**
	 * @param matchRef the matchRef to set
	 */
	public void setMatchRef(Integer matchRef) {
		this.matchRef = matchRef;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @return the player
	 */
	public String getPlayer() {
		return player;
	}

	/**
	 * @param player the player to set
	 */
	public void setPlayer(String player) {
		this.player = player;
	}

	/**
	 * @return the playerOut
	 */
	public String getPlayerOut() {
		return playerOut;
	}

	/**
	 * @param playerOut the playerOut to set
	 */
	public void setPlayerOut(String playerOut) {
		this.playerOut = playerOut;
	}

	/**
	 * @return the minute
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * @param minute the minute to set
	 */
	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * @return the team
	 */
	public Integer getTeam() {
		return team;
	}

	/**
	 * @param team the team to set
	 */
	public void setTeam(Integer team) {
		this.team = team;
	}

	/**
	 * Minutes are strings such as "45'" or "45'+2". Stoppage time is added to the base minute, so
	 * "45'+2" counts as 47 and sorts after "46'". A null minute throws, and any non-numeric part
	 * throws NumberFormatException.
	 */
	public int compareTo(Incident o) {
		Integer min1 = 0;
		Integer min2 = 0;
		if(minute.contains("+")){
			String[] strs = minute.split("'\\+");
			min1 = Integer.valueOf(strs[0]) + Integer.valueOf(strs[1]);
		}else{
			min1 = Integer.valueOf(minute.replace("'", ""));
		}
		if(o.minute.contains("+")){
			String[] strs = o.minute.split("'\\+");
			min2 = Integer.valueOf(strs[0]) + Integer.valueOf(strs[1]);
		}else{
			min2 = Integer.valueOf(o.minute.replace("'", ""));
		}
		return min1.compareTo(min2);
	}

}
