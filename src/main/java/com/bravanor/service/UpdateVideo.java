/*
 * Keeps locally stored videos in line with remote XML feeds, one feed per category.
 * synchronization downloads every category feed, parses its item elements through parseData and,
 * if anything was parsed, records lastUpdate and replaces the stored rows through saveDatabase.
 * needSynchronization reports whether five minutes have passed since lastUpdate. getFromDatabase
 * reads one category back through the content provider, and getMore fetches a later range of one
 * feed and appends it to a list the caller already holds. All state is static and shared by every
 * caller.
 */
package com.bravanor.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bravanor.database.DataProvider;
import com.bravanor.model.CategoryVideo;
import com.bravanor.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateVideo {
	/**
	 * The refresh interval in milliseconds is 1000 * 60 * 5 = 300000, which is five minutes.
	 */
	private static int timeToUpdate = 1000 * 60 * 5;
	/**
	 * This field is replaced on each getFromDatabase call, and that same list object is returned
	 * to the caller.
	 */
	private static List<Video> listVideo;
	/**
	 * It is null until a synchronization parses at least one video. It is held only in memory, so
	 * a fresh process always reports that it needs synchronization.
	 */
	public static Date lastUpdate;
	/**
	 * Parses pubDate text that has English day and month names and a numeric zone offset.
	 * Locale.ENGLISH keeps the names from depending on the device language.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	public static int quality = 1;
	public static Video currentVideo;

	public static boolean needSynchronization() {
		Date d = new Date();
		// For example, with lastUpdate at 1,000,000 ms, a call at 1,300,001 ms returns true, but a
		// call at exactly 1,300,000 ms returns false because the comparison is strict.
		if (lastUpdate == null || d.getTime() > lastUpdate.getTime() + timeToUpdate) {
			return true;
		}
		return false;
	}

	public static List<Video> getFromDatabase(Context context, String category) throws Exception {
		Log.i("BravaNor", "Get Video from DB");
		// Get from Database
		String[] args = {category};
		String where = "category=?";

		// The category is bound through args rather than concatenated into the where clause, so
		// quotes in it cannot change the query.
		Cursor cursor = context.getContentResolver().query(DataProvider.URI_VIDEO, DataProvider.projection_video,where, args, null);
		listVideo = new ArrayList<Video>();
		while (cursor.moveToNext()) {
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String description = cursor.getString(cursor.getColumnIndex("description"));
			// Dates are stored as epoch milliseconds, so new Date(d) restores the same instant.
			Long d = cursor.getLong(cursor.getColumnIndex("date"));
			Date date = new Date(d);
			String thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
			String cat = cursor.getString(cursor.getColumnIndex("category"));
			String link1 = cursor.getString(cursor.getColumnIndex("link1"));
			String link2 = cursor.getString(cursor.getColumnIndex("link2"));
			String link3 = cursor.getString(cursor.getColumnIndex("link3"));
			String link4 = cursor.getString(cursor.getColumnIndex("link4"));
			String link5 = cursor.getString(cursor.getColumnIndex("link5"));
			String link6 = cursor.getString(cursor.getColumnIndex("link6"));

			Video video = new Video(title, description, date, thumbnail, cat, link1, link2, link3, link4, link5, link6);
			listVideo.add(video);
		}

		cursor.close();

		// The query passes no sort order, so the order comes from Video's natural ordering.
		Collections.sort(listVideo);

		return listVideo;
	}

	private static ArrayList<Video> parseData(NodeList nodeList, String category) throws DOMException,
			ParseException {
		// Parse the stream build a list of class Video
		ArrayList<Video> listVideoTemp = new ArrayList<Video>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element entry = (Element) nodeList.item(i);
			Element titleE = ((Element) entry.getElementsByTagName("title").item(0));
			String title = titleE.getFirstChild() == null ? "" : titleE.getFirstChild().getNodeValue();
			// A title can be split into several child nodes, for example text followed by a CDATA
			// section. This loop appends the value of every sibling after the first.
			if (titleE.getChildNodes().getLength() > 1) {
				Node n = titleE.getFirstChild();
				n = n.getNextSibling();
				while (n != null) {
					title += n.getNodeValue();
					n = n.getNextSibling();
				}
			}
			
			Element descriptionE = ((Element) entry.getElementsByTagName("description").item(0));
			String description = descriptionE.getFirstChild() == null ? "" : descriptionE.getFirstChild().getNodeValue();
			// The description is joined from its child nodes in the same way as the title.
			if (descriptionE.getChildNodes().getLength() > 1) {
				Node n = descriptionE.getFirstChild();
				n = n.getNextSibling();
				while (n != null) {
					description += n.getNodeValue();
					n = n.getNextSibling();
				}
			}
			
			Element dateE = ((Element) entry.getElementsByTagName("pubDate").item(0));
			Date date = null;
			// A missing, childless or empty pubDate leaves date null instead of failing the parse.
			if (dateE != null && dateE.getFirstChild() != null && !dateE.getFirstChild().getNodeValue().equals("")) {
				String d = dateE.getFirstChild().getNodeValue();
				// The zone abbreviation is swapped for its offset so that the Z pattern accepts
				// it, so "... 10:00:00 BST" becomes "... 10:00:00 +0100".
				d = d.replaceAll("BST", "+0100");
				date = sdf.parse(d);
			}
			// This takes the second media:thumbnail element (index 1). With fewer than two, item
			// returns null and the thumbnail stays null.
			Element thumbnailE = ((Element) entry.getElementsByTagName("media:thumbnail").item(1));
			String thumbnail = thumbnailE == null ? null : (thumbnailE.getAttribute("url"));
			
			// Up to six media:content URLs are taken in document order, and each missing index
			// gives a null link.
			Element linkE = ((Element) entry.getElementsByTagName("media:content").item(0));
			String link1 = linkE == null ? null : (linkE.getAttribute("url"));
			Element linkE2 = ((Element) entry.getElementsByTagName("media:content").item(1));
			String link2 = linkE2 == null ? null : (linkE2.getAttribute("url"));
			Element linkE3 = ((Element) entry.getElementsByTagName("media:content").item(2));
			String link3 = linkE3 == null ? null : (linkE3.getAttribute("url"));
			Element linkE4 = ((Element) entry.getElementsByTagName("media:content").item(3));
			String link4 = linkE4 == null ? null : (linkE4.getAttribute("url"));
			Element linkE5 = ((Element) entry.getElementsByTagName("media:content").item(4));
			String link5 = linkE5 == null ? null : (linkE5.getAttribute("url"));
			Element linkE6 = ((Element) entry.getElementsByTagName("media:content").item(5));
			String link6 = null;
			if (linkE6 != null) {
				link6 = (linkE6.getAttribute("url"));
			}
			
			// The category comes from the feed map key rather than from the item's own XML.
			Video Video1 = new Video(title, description, date, thumbnail, category, link1, link2, link3, link4, link5,
					link6);
			listVideoTemp.add(Video1);
		}
		return listVideoTemp;
	}

	public static void synchronization(Context context) throws Exception {
		// Get from internet
		ArrayList<Video> listVideoTemp = new ArrayList<Video>();
		CategoryVideo categoryVideo = new CategoryVideo();
		Iterator it = categoryVideo.getLinkByCategory().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			String category = (String) pairs.getKey();
			String link = (String) pairs.getValue();
			URL url = new URL(link);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only HTTP 200 is parsed. Any other status is logged, that category is skipped and
			// the loop goes on to the next feed. A connection failure instead throws out of the
			// method, and nothing is saved.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(is);
				NodeList nodeList = document.getDocumentElement().getElementsByTagName("item");
				if (nodeList.getLength() > 0) {
					listVideoTemp.addAll(parseData(nodeList, category));
				}
			} else {
				Log.i("BravaNor", "No connexion");
			}
		}
		// lastUpdate advances only when something was parsed. A run that yields nothing leaves
		// needSynchronization returning true.
		if (listVideoTemp != null && listVideoTemp.size() > 0) {
			lastUpdate = new Date();
			saveDatabase(context, listVideoTemp);
		}
	}

	public static List<Video> getMore(Context context, List<Video> list, String category) throws Exception {
		CategoryVideo categoryVideo = new CategoryVideo();
		Iterator it = categoryVideo.getLinkByCategory().entrySet().iterator();
		// If no key equals category, link stays empty and new URL("") throws
		// MalformedURLException.
		String link = "";
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			// The loop keeps scanning after a match, so the last matching key wins. For example,
			// with 20 videos already in the list and feed link L, the request goes to L +
			// "/27-200".
			if (((String) pairs.getKey()).equals(category)) {
				// Feed link with a range suffix for the items following those already loaded
				link = (String) pairs.getValue() + "/" + (list.size() + 7) + "-200";
			}
		}
		URL url = new URL(link);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		if (conn.getResponseCode() == 200) {
			InputStream is = conn.getInputStream();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(is);
			NodeList nodeList = document.getDocumentElement().getElementsByTagName("item");
			if (nodeList.getLength() > 0) {
				// Parsed items are appended to the caller's own list, which is changed in place
				// and also returned.
				list.addAll(parseData(nodeList, category));
			}
		} else {
			Log.i("BravaNor", "No connexion");
		}
		return list;
	}

	public static void saveDatabase(Context context, List<Video> listVideo) throws Exception {
		Log.i("BravaNor", "Save Video in the DB");
		// Delete the old Videos of the categories synchronized
		for (Video Video1 : listVideo) {
			context.getContentResolver().delete(DataProvider.URI_VIDEO, "category = ?", new String[] { Video1.getCategory() });
		}
		// insert Videos
		for (Video Video1 : listVideo) {
			context.getContentResolver().insert(DataProvider.URI_VIDEO, DataProvider.addVideo(Video1));
		}
	}

	public static void setCurrentVideo(Video video) {
		currentVideo = video;
	}
}
