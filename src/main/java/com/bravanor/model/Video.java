package com.bravanor.model;

import java.util.Date;

/**
 * POJO related to a video, with its stream links from the lowest quality (1) to the highest (6)
 */
public class Video implements Comparable<Video> {

	private String title;
	private String description;
	private Date date;
	private String thumbnail;
	private String category;
	private String link1;
	private String link2;
	private String link3;
	private String link4;
	private String link5;
	private String link6;

	public Video(String title, String description, Date date, String thumbnail, String category,
			String link1, String link2, String link3, String link4, String link5, String link6) {
		this.title = title;
		this.description = description;
		this.date = date;
		this.thumbnail = thumbnail;
		this.category = category;
		this.link1 = link1;
		this.link2 = link2;
		this.link3 = link3;
		this.link4 = link4;
		this.link5 = link5;
		this.link6 = link6;
	}

	/**
	 * The stream link of a quality from 1 to 6; a quality without a link falls back to the next
	 * lower one.
	 */
	public String getHtmlLink(int quality) {
		String[] links = { link1, link2, link3, link4, link5, link6 };
		// Quality is capped at 6, and the loop stops before index 0, so link1 is the last resort
		// even when null. Example: quality 4 with link4 and link3 null returns link2. Quality 0 or
		// less returns link1.
		for (int i = Math.min(quality, links.length) - 1; i > 0; i--) {
			if (links[i] != null) {
				return links[i];
			}
		}
		return link1;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Date getDate() {
		return date;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getCategory() {
		return category;
	}

	public String getLink1() {
		return link1;
	}

	public String getLink2() {
		return link2;
	}

	public String getLink3() {
		return link3;
	}

	public String getLink4() {
		return link4;
	}

	public String getLink5() {
		return link5;
	}

	public String getLink6() {
		return link6;
	}

	/**
	 * Newest first.
	 */
	public int compareTo(Video o) {
		// The operands are swapped to sort newest first; a null date on either side throws
		// NullPointerException.
		return o.date.compareTo(date);
	}
}
