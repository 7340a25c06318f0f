/*
 * Holds one TV programme's channel, image, start time, teams, type, description, competition,
 * sport and title, and defines how programmes sort.
 */
package com.bravanor.model;

import java.util.Date;

/**
 * POJO related to a TV programme
 */
public class Program implements Comparable<Program> {

	private String tv;
	private String image;
	private Date date;
	private String home;
	private String away;
	private String type;
	private String description;
	private String competition;
	private String sport;
	private String title;

	public Program(String tv, String image, Date date, String home, String away, String type,
			String description, String competition, String sport, String title) {
		this.tv = tv;
		this.image = image;
		this.date = date;
		this.home = home;
		this.away = away;
		this.type = type;
		this.description = description;
		this.competition = competition;
		this.sport = sport;
		this.title = title;
	}

	public String getTv() {
		return tv;
	}

	public String getImage() {
		return image;
	}

	public Date getDate() {
		return date;
	}

	public String getHome() {
		return home;
	}

	public String getAway() {
		return away;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getCompetition() {
		return competition;
	}

	public String getSport() {
		return sport;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * By broadcast type, so that the list's sections group, then by start time.
	 */
	public int compareTo(Program o) {
		// Types compare as strings, so sections come in alphabetical order, and programmes of the
		// same type follow earliest first. Neither type nor date may be null, or the comparison
		// throws.
		int byType = type.compareTo(o.type);
		return byType != 0 ? byType : date.compareTo(o.date);
	}
}
