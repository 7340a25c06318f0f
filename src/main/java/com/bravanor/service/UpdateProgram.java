/*
 * Caches TV sports listings grouped by French weekday name. synchronization downloads an RSS feed
 * and turns each item into a Program through parseData. It then replaces all rows in the content
 * provider and calls getFromDatabase to rebuild the day map and listDays (today plus the next four
 * days). Screens look up a day's programmes with getList, using the capitalised French weekday
 * name. lastUpdate, set on a non-empty download, limits downloads to one per 15 minutes through
 * needSynchronization.
 */
package com.bravanor.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bravanor.database.DataProvider;
import com.bravanor.model.Program;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateProgram {

	public static Date lastUpdate;
	public static List<String> listDays;
	public static Program currentProgram;
		
	/*
	 * time to retry to update to the Web if failed at first in milliseconds
	 */
	private static int timeToUpdate = 15 * 60 * 1000;

	/*
	 * Variables
	 */
	private static HashMap<String, List<Program>> map = new HashMap<String, List<Program>>();
	/**
	 * Parses the feed's date_match text, for example "2012-07-28 20:45:00", in the device's
	 * default time zone.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Produces lower-case French weekday names such as "lundi", which the callers capitalise to
	 * form map keys.
	 */
	private static SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.FRANCE);

	public static boolean needSynchronization() {
		Date date = new Date();
		if (lastUpdate == null || date.getTime() > (lastUpdate.getTime() + timeToUpdate)) {
			return true;
		} else
			return false;
	}

	/**
	 * The key must be a capitalised French weekday such as "Samedi"; a day with no programmes
	 * gives null, not an empty list.
	 */
	public static List<Program> getList(String day) {
		return map.get(day);
	}

	/**
	 * Unlike the photo loader, this never falls back to the network when the database is empty.
	 */
	public static void loadList(Context context) throws Exception {
		
		/*
		 * Get Program from Database
		 */
		getFromDatabase(context);

	}	
	
	public static void getFromDatabase(Context context) throws Exception {
		Log.i("BravaNor", "Get Program from DB");

		Cursor cursor = context.getContentResolver().query(DataProvider.URI_PROGRAM, DataProvider.projection_program, null, null, null);
		
		// With a null cursor, the map and listDays keep their previous contents.
		if (cursor != null) {
			
			// Cleared first so programmes deleted from the database no longer show.
			map.clear();

			listDays = new ArrayList<String>();
			
			Program program;

			Date today = new Date();
			GregorianCalendar cal = new GregorianCalendar();
			// The calendar already holds the current time from its constructor. This call only
			// moves the Julian-to-Gregorian cutover, which does not affect adding days forward
			// from now.
			cal.setGregorianChange(today);
			String day = sdfDay.format(cal.getTime());
			// Capitalises the first letter, for example "mardi" becomes "Mardi".
			day = day.substring(0, 1).toUpperCase() + day.substring(1);
			listDays.add(day);

			// Adds four more days, so listDays has five entries; starting on Lundi it is Lundi,
			// Mardi, Mercredi, Jeudi, Vendredi.
			for (int cpt = 4; cpt > 0; cpt--) {
				cal.add(GregorianCalendar.DAY_OF_YEAR, 1);
				day = sdfDay.format(cal.getTime());
				day = day.substring(0, 1).toUpperCase() + day.substring(1);
				listDays.add(day);
			}

			while (cursor.moveToNext()) {
				String tv = cursor.getString(cursor.getColumnIndex("tv"));
				String image = cursor.getString(cursor.getColumnIndex("image"));
				Long d = cursor.getLong(cursor.getColumnIndex("date"));
				Date date = new Date(d);
				String home = cursor.getString(cursor.getColumnIndex("home"));
				String away = cursor.getString(cursor.getColumnIndex("away"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String description = cursor.getString(cursor.getColumnIndex("description"));
				String competition = cursor.getString(cursor.getColumnIndex("competition"));
				String sport = cursor.getString(cursor.getColumnIndex("sport"));
				String title = cursor.getString(cursor.getColumnIndex("title"));

				program = new Program(tv, image, date, home, away, type, description, competition, sport, title);

				// Programmes are keyed by weekday name only, so the same weekday in different
				// weeks shares one list. Rows on days outside listDays still go into the map.
				day = sdfDay.format(date);
				day = day.substring(0, 1).toUpperCase() + day.substring(1);
				
				if (map.get(day) == null)
					map.put(day, new ArrayList<Program>());

				map.get(day).add(program);
				
				// Re-sorting after each insert keeps each day's list in Program's natural order at
				// every point.
				Collections.sort(map.get(day));

			}

			cursor.close();
			
		}

	}	

	// Parse the programs from the feed items
	private static ArrayList<Program> parseData(NodeList entries) throws DOMException, ParseException {

		// Each item needs chaine, logo_chaine, title, type, competition and logo_sport elements; a
		// missing one throws NullPointerException. Apart from competition, each also needs a child
		// node. A date_match not in the sdf pattern throws ParseException and aborts the whole
		// list.
		ArrayList<Program> listProgramTemp = new ArrayList<Program>();

		for (int i = 0; i < entries.getLength(); i++) {

			Element entry = (Element) entries.item(i);

			Element _tvE = (Element) entry.getElementsByTagName("chaine").item(0);
			String tv  = _tvE.getFirstChild().getNodeValue();
			// Text split over several child nodes (for example CDATA or entity pieces) is joined
			// back together.
			if (_tvE.getChildNodes().getLength() > 1) {
				Node n = _tvE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					tv = tv + n.getNodeValue();
			}

			Element _logoE = (Element) entry.getElementsByTagName("logo_chaine").item(0);
			String image = _logoE.getFirstChild().getNodeValue();
			if (_logoE.getChildNodes().getLength() > 1) {
				Node n = _logoE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					image = image + n.getNodeValue();
			}

			Element _titleE = (Element) entry.getElementsByTagName("title").item(0);
			String title  = _titleE.getFirstChild().getNodeValue();
			if (_titleE.getChildNodes().getLength() > 1) {
				Node n = _titleE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					title = title + n.getNodeValue();
			}
			
			Element _dateE = (Element) entry.getElementsByTagName("date_match").item(0);
			Date date = null;
			if (_dateE != null && _dateE.getFirstChild()!= null && !_dateE.getFirstChild().getNodeValue().equals(""))
				date = sdf.parse(_dateE.getFirstChild().getNodeValue());

			Element _typeE = (Element) entry.getElementsByTagName("type").item(0);
			String type  = _typeE.getFirstChild().getNodeValue();
			if (_typeE.getChildNodes().getLength() > 1) {
				Node n = _typeE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					type = type + n.getNodeValue();
			}

			Element _descE = (Element) entry.getElementsByTagName("description").item(0);
			String description = null;
			// Description is optional: a missing or empty element leaves it null.
			if (_descE != null && _descE.getFirstChild()!= null) {
				description  = _descE.getFirstChild().getNodeValue();
				if (_descE.getChildNodes().getLength() > 1) {
					Node n = _descE.getFirstChild();
					while ((n = n.getNextSibling()) != null)
						description = description + n.getNodeValue();
				}
			}

			Element _compE = (Element) entry.getElementsByTagName("competition").item(0);
			String competition = null;
			// The competition element must exist, but an empty one gives a null competition.
			if (_compE.getFirstChild()!= null) {
				competition = _compE.getFirstChild().getNodeValue();
				if (_compE.getChildNodes().getLength() > 1) {
					Node n = _compE.getFirstChild();
					while ((n = n.getNextSibling()) != null)
						competition = competition + n.getNodeValue();
				}
			}

			Element _sportE = (Element) entry.getElementsByTagName("logo_sport").item(0);
			String sport  = _sportE.getFirstChild().getNodeValue();
			if (_sportE.getChildNodes().getLength() > 1) {
				Node n = _sportE.getFirstChild();
				while ((n = n.getNextSibling()) != null)
					sport = sport + n.getNodeValue();
			}

			// The feed carries no home or away teams, so both stay null.
			Program program = new Program(tv, image, date, null, null, type, description, competition, sport, title);

			listProgramTemp.add(program);
		}
		return listProgramTemp;
	}

	/**
	 * Get the programmes from the Web
	 * 
	 * @throws Exception
	 **/
	public static void synchronization(Context context) throws Exception {

		URL url = new URL("http://www.tvguide.example/rss_sports.php");

		HttpURLConnection urlConnection;
		urlConnection = (HttpURLConnection) url.openConnection();
		// A non-200 status only logs, leaving lastUpdate and the cached programmes unchanged.
		if (urlConnection.getResponseCode() == 200) {

			List<Program> listProgramTemp = new ArrayList<Program>();

			InputStream is = urlConnection.getInputStream();
			Document doc = null;

			NodeList articleItems = null;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			doc = db.parse(is);
			Element docElement = doc.getDocumentElement();

			articleItems = docElement.getElementsByTagName("item");
			if (articleItems.getLength() > 0) {

				listProgramTemp = parseData(articleItems);
			}

			// An empty feed keeps the existing rows and the in-memory map.
			if (listProgramTemp != null && listProgramTemp.size() > 0) {
				// Set the date of update
				UpdateProgram.lastUpdate = new Date();
				UpdateProgram.saveDatabase(context, listProgramTemp);
				UpdateProgram.getFromDatabase(context);
			}
		} else {
			Log.i("BravaNor", "no connexion");
		}

	}

	/**
	 * Save Program on the database
	 * 
	 * @param listProgram
	 * 
	 */
	public static void saveDatabase(Context context, List<Program> listProgram) throws Exception {

		Log.i("BravaNor", "Save Program in the DB");

		/*
		 * Delete all program
		 */
		context.getContentResolver().delete(DataProvider.URI_PROGRAM, null, null);

		// Every row is deleted before these single inserts, so a failure partway leaves only the
		// programmes inserted so far.
		for (Program program : listProgram) {
			// Add this program
			context.getContentResolver().insert(DataProvider.URI_PROGRAM, DataProvider.addProgram(program));
		}
	}	
	
}
