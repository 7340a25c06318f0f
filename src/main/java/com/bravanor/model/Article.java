package com.bravanor.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * POJO related to an article.
 * 
 */
public class Article implements Comparable<Article>{

	private String title;
	private String vignette;
	private String image;
	private Date pubDate;
	private String chapeau;
	private String description;
	private String type;
	private String link;
	private String flux; //source d'information
	private String favorite;
	private String sport;
	/**
	 * Each instance holds its own formatter, used by displayDate.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE HH:mm");

	public Article() {
		super();
	}

	public Article(String title, String vignette, String image, Date pubDate,
			String chapeau, String description, String type, String link, String flux, String favorite, String sport) {
		super();
		this.title = title;
		this.description = description;
		this.pubDate = pubDate;
		this.vignette = vignette;
		this.image = image;
		this.chapeau = chapeau;
		this.type = type;
		this.link = link;
		this.flux = flux;
		this.favorite = favorite;
		this.sport = sport;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the vignette
	 */
	public String getVignette() {
		return vignette;
	}

	/**
	 * @param vignette the vignette to set
	 */
	public void setVignette(String vignette) {
		this.vignette = vignette;
	}

	/**
	 * @return the pubDate
	 */
	public Date getPubDate() {
		return pubDate;
	}

	/**
	 * @param pubDate the pubDate to set
	 */
	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * @return the chapeau
	 */
	public String getChapeau() {
		return chapeau;
	}

	/**
	 * @param chapeau the chapeau to set
	 */
	public void setChapeau(String chapeau) {
		this.chapeau = chapeau;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Format the date like: Mon 12:00
	 * 
	 * @return The formatted date
	 */
	public String displayDate() {
		// Returns "no date" when there is no date, while getDisplayDate returns null in that case.
		if (pubDate == null) {
			return "no date";
		}
		return simpleDateFormat.format(this.pubDate);
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(String image) {
		this.image = image;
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
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns null when pubDate is null; callers must handle that.
	 */
	public String getDisplayDate() {
		String displayDate = null;
		if (pubDate != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("EE HH:mm");
			displayDate = sdf.format(pubDate);
		}
		return displayDate;
	}

	/**
	 * @return the flux
	 */
	public String getFlux() {
		return flux;
	}

	/**
	 * @param flux the flux to set
	 */
	public void setFlux(String flux) {
		this.flux = flux;
	}

	/**
	 * @return the favorite
	 */
	public String getFavorite() {
		return favorite;
	}

	/**
	 * @param favorite the favorite to set
	 */
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	/**
	 * @return the sport
	 */
	public String getSport() {
		return sport;
	}

	/**
	 * @param sport the sport to set
	 */
	public void setSport(String sport) {
		this.sport = sport;
	}

	/**
	 * Sorts newest first: an earlier date returns 1. A null date on this side returns 1 (0 when
	 * both dates are null), and a null on the other side returns -1, so undated articles go last.
	 */
	public int compareTo(Article o) {
		int retour = 1;
		if(this.pubDate == null){
			retour = o.pubDate == null ? 0 : 1;
		}else if(o.pubDate == null){
			retour = -1;
		}else if(this.pubDate.equals(o.pubDate)){
			retour = 0;
		}else if(this.pubDate.before(o.pubDate)){
			retour = 1;
		}else{
			retour = -1;
		}
		return retour;
	}

}
