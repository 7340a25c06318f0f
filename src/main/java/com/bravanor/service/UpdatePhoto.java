/*
 * Keeps a static in-memory photo list backed by a content provider and refreshed from an RSS feed.
 * loadList reads the provider first and goes to the network only when that gives nothing.
 * synchronization parses feed items and replaces every stored row, then rebuilds listPhotos from
 * the provider. lastUpdate, set on a non-empty download, drives the 15-minute check in
 * needSynchronization. setCurrentArticle picks a photo by position, so the list must already be
 * loaded.
 */
package com.bravanor.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bravanor.database.DataProvider;
import com.bravanor.model.Photo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdatePhoto {

	public static Date lastUpdate;	
	public static Photo currentPhoto;
	public static int currentPosition;
	
	/*
	 * time to retry to update to the Web if failed at first in milliseconds + Variables
	 */
	private static int timeToUpdate = 15 * 60 * 1000;
	public static List<Photo> listPhotos;	

	public static boolean needSynchronization() {
		Date date = new Date();

		// A null lastUpdate (no successful download in this process) forces a sync; otherwise
		// strictly more than 15 minutes must have passed.
		if (lastUpdate == null || date.getTime() > (lastUpdate.getTime() + timeToUpdate)) {
			return true;
		} else
			return false;
	}

	public static void loadList(Context context) throws Exception {

		// A non-empty list in memory is kept as it is, however old.
		if (listPhotos == null || listPhotos.size() <= 0) {
			/*
			 * Get Photo from Database
			 */
			getFromDatabase(context);

			// getFromDatabase always assigns a fresh list before reading, so listPhotos is
			// non-null here.
			if (listPhotos.isEmpty()) {
				/*
				 * If no result, get Photo from Web
				 */
				synchronization(context);
			}
		}
	}

	public static void getFromDatabase(Context context) throws Exception {
		Log.i("BravaNor", "Get Photo from DB");

		Cursor cursor = context.getContentResolver().query(DataProvider.URI_PHOTO, DataProvider.projection_photo, null, null, null);

		Photo photo;

		// The list is replaced, not appended to, so code holding the old reference keeps the old
		// contents.
		listPhotos = new ArrayList<Photo>();

		while (cursor.moveToNext()) {
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String image = cursor.getString(cursor.getColumnIndex("image"));
			// Dates are stored as epoch milliseconds and rebuilt into Date objects here.
			Long d = cursor.getLong(cursor.getColumnIndex("date"));
			Date date = new Date(d);

			photo = new Photo(title, image, date);

			listPhotos.add(photo);

		}

		cursor.close();

		Collections.sort(listPhotos);

	}

	// Parse the photos from the feed items
	private static ArrayList<Photo> parseData(NodeList entries) throws DOMException, ParseException {

		// Each item must have title and description elements with at least one child, or a
		// NullPointerException stops the whole parse. The description text is stored as the
		// photo's image value.
		ArrayList<Photo> listPhotoTemp = new ArrayList<Photo>();

		for (int i = 0; i < entries.getLength(); i++) {

			Element entry = (Element) entries.item(i);

			Element _titleE = (Element) entry.getElementsByTagName("title").item(0);
			String title  = _titleE.getFirstChild().getNodeValue();
			
			// A parser can split one text value into several child nodes (text plus CDATA or
			// entity pieces), so all siblings are concatenated.
			if (_titleE.getChildNodes().getLength() > 1) {
				Node n = _titleE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					title = title + n.getNodeValue();
			}

			Element _descriptionE = (Element) entry.getElementsByTagName("description").item(0);
			String image = _descriptionE.getFirstChild().getNodeValue();
			
			if (_descriptionE.getChildNodes().getLength() > 1) {
				Node n = _descriptionE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					image = image + n.getNodeValue();
			}

			Element _dateE = (Element) entry.getElementsByTagName("pubDate").item(0);
			Date date = null;
			// A missing or empty pubDate leaves the date null. The legacy Date(String) constructor
			// throws IllegalArgumentException on text it cannot parse.
			if (_dateE != null && _dateE.getFirstChild()!= null && !_dateE.getFirstChild().getNodeValue().equals(""))
				date = new Date(_dateE.getFirstChild().getNodeValue());

			Photo photo = new Photo(title, image, date);

			listPhotoTemp.add(photo);
		}
		return listPhotoTemp;
	}	
		
	/**
	 * Get the Photo from the Web
	 * 
	 * @throws Exception
	 **/
	public static void synchronization(Context context) throws Exception {

		URL url = new URL("http://www.newsfeed.example/rss/JO2012gallerie.xml");

		HttpURLConnection urlConnection;
		urlConnection = (HttpURLConnection) url.openConnection();
		// A non-200 status only logs; lastUpdate stays unchanged, so needSynchronization keeps
		// returning true.
		if (urlConnection.getResponseCode() == 200) {

			ArrayList<Photo> listPhotoTemp = new ArrayList<Photo>();

			InputStream is = urlConnection.getInputStream();
			Document doc = null;

			NodeList articleItems = null;

			// Webservice
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			doc = db.parse(is);
			Element docElement = doc.getDocumentElement();

			articleItems = docElement.getElementsByTagName("item");
			if (articleItems.getLength() > 0) {

				listPhotoTemp = parseData(articleItems);
			}

			// An empty feed leaves the stored photos untouched.
			if (listPhotoTemp != null && listPhotoTemp.size() > 0) {
				// Set the date of update
				UpdatePhoto.lastUpdate = new Date();
				UpdatePhoto.saveDatabase(context, listPhotoTemp);
				UpdatePhoto.getFromDatabase(context);
			}
		} else {
			Log.i("BravaNor", "no connexion");
		}

	}

	/**
	 * Save Photo on the database
	 * 
	 * @param listPhoto
	 * 
	 */
	public static void saveDatabase(Context context, List<Photo> listPhoto) throws Exception {

		Log.i("BravaNor", "Save Photo in the DB");

		/*
		 * Delete all photo
		 */
		context.getContentResolver().delete(DataProvider.URI_PHOTO, null, null);

		// Rows are inserted one by one after the full delete, so a failure partway leaves only the
		// photos inserted so far.
		for (Photo photo : listPhoto) {
			// Add the photo
			context.getContentResolver().insert(DataProvider.URI_PHOTO, DataProvider.addPhoto(photo));
		}
	}

	
	public static void setCurrentArticle(int position) {
		// The position must lie within listPhotos, or get throws IndexOutOfBoundsException; an
		// unloaded (null) list throws NullPointerException.
		currentPhoto = listPhotos.get(position);
	    currentPosition = position;
	}	
}
