/*
 * Holds a gallery photo's title, image and date, sorted by date.
 */
package com.bravanor.model;

import java.util.Date;

/**
 * POJO related to a gallery photo
 */
public class Photo implements Comparable<Photo> {

	private String title;
	private String image;
	private Date date;

	public Photo(String title, String image, Date date) {
		this.title = title;
		this.image = image;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Newest first.
	 */
	public int compareTo(Photo o) {
		// Comparing the other photo's date to this one reverses the natural order, so a later date
		// sorts earlier.
		return o.date.compareTo(date);
	}
}
