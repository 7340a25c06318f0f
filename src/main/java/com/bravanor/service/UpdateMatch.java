/*
 * Fetches match data over HTTP and turns it into model objects. synchronization posts to a
 * caller-supplied feed URL, hands the response body to a SAX reader chosen by sport, and returns
 * the parsed list sorted. loadIncidents downloads one match's XML by reference with DOM. It reads
 * the match header, then the goal, card and substitution lists, into one list of Incident objects,
 * sorted and returned with the match. needSynchronization is a pure time check against the retry
 * delay held in timeToUpdate.
 */
package com.bravanor.service;

import android.content.Context;
import android.util.Log;

import com.bravanor.R;
import com.bravanor.model.Incident;
import com.bravanor.model.Match;
import com.bravanor.model.MatchIncidents;
import com.bravanor.parsers.SAXMatchReader;
import com.bravanor.parsers.SAXTennisResultsReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateMatch {

	/*
	 * time to retry to update to the Web if failed at first in milliseconds
	 */
	public static int timeToUpdate = 2 * 60 * 1000;

	/*
	 * Variables
	 */
	private static SimpleDateFormat sdfDateDay = new SimpleDateFormat("dd/MM/yyyy");
	private static List<Match> listMatch;
	private static List<Match> listMatchNotInDB;
	private static final int MAX_OPERATION_TRANSACTION = 1000;
	
	public static int currentMatchRef;

	/**
	 * True only once strictly more than timeToUpdate milliseconds have passed since lastSaveMatch.
	 * For example, with lastSaveMatch = 1,000,000 it turns true from 1,120,001 onwards; the
	 * context plays no part in the result.
	 */
	public static boolean needSynchronization(Context context, long lastSaveMatch) {
		Date date = new Date();

		if (date.getTime() > (lastSaveMatch + timeToUpdate)) {
			return true;
		} else
			return false;
	}
	
	public static List<Match> getListNotInDB() {
		return listMatchNotInDB;
	}

	/**
	 * Only the exact, case-sensitive string "Tennis" selects the tennis reader; every other value
	 * goes to SAXMatchReader. A null sport throws NullPointerException inside the try and is
	 * rethrown like any network or parse failure.
	 */
	public static List<?> synchronization(Context context, String flux, String sport) throws Exception {

		Log.i("BravaNor", "Synchronization of the Calendar");
		
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Placeholder only: both branches replace it with the parser's result.
			List<?> listSend = new ArrayList();
			HttpPost httpPost = new HttpPost(flux);
			HttpResponse httpResponse;
			if (sport.equals("Tennis")) {
				SAXTennisResultsReader saxparser = new SAXTennisResultsReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				// The unchecked cast means the parser's elements must be Match instances
				// comparable to each other; otherwise the sort throws ClassCastException.
				Collections.sort((List<Match>) listSend);
			} else {
				SAXMatchReader saxparser = new SAXMatchReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				Collections.sort((List<Match>) listSend);
			}

			return listSend;
			
		} catch (Exception e) {
			// The trace is printed and the same exception rethrown, so callers still see the
			// failure.
			e.printStackTrace();
			throw e;
		}
	}
	
	
	/**
	 * The reference is appended straight to the query string, so a null reference is sent as
	 * "null". The match, goal, card and substitution elements must all be present, or the first
	 * missing one causes a NullPointerException.
	 */
	public static MatchIncidents loadIncidents(Context context, Integer ref_match) throws Exception {

		/* Do the connection */
		HttpURLConnection urlConnection;
		urlConnection = (HttpURLConnection) new URL("http://football.newsfeed.example/cache/page/xml_match.php?ref_match=" + ref_match).openConnection();
		// Bounds only connecting (7 seconds); reading the response has no timeout set here.
		urlConnection.setConnectTimeout(7000);

		List<Incident> listIncidents = new ArrayList<Incident>();
		Match match = new Match();
		
		// getResponseCode opens the connection; any status other than 200 leads to the exception
		// below.
		if (urlConnection.getResponseCode() == 200) {
			Element m;

			InputStream is = urlConnection.getInputStream();

			// Create the document builder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document document = db.parse(is);
			Element documentElement = document.getDocumentElement();

			// Adding the match
			m = (Element) documentElement.getElementsByTagName("match").item(0);

				// DOM returns an empty string for a missing attribute, so absent names or scores
				// become "" rather than null.
				match.setTxt_localteam(m.getAttribute("txt_localname"));
				match.setTxt_visitorteam(m.getAttribute("txt_visitorname"));
				match.setNum_localscore(m.getAttribute("txt_localscore"));
				match.setNum_visitorscore(m.getAttribute("txt_visitorscore"));
			
			/*GoalS*/
			Element listGoal;
			listGoal = (Element) documentElement.getElementsByTagName("list_goal").item(0);
			
			NodeList nodeListGoals = listGoal.getElementsByTagName("action");
			if (nodeListGoals.getLength() > 0) {
				
				String incident = "Goal";
				String detail = null;
				String playerIn = null;
				String playerOut = null;
				String minute = null;
				
				for (int i = 0; i < nodeListGoals.getLength(); i++) {
					Element entry = (Element) nodeListGoals.item(i);
					// getAttribute never returns null under DOM, so these checks pass and a
					// missing attribute yields "" instead of keeping the previous action's value.
					if (entry.getAttribute("txt_nickname") != null)
						playerIn = entry.getAttribute("txt_nickname");
					if (entry.getAttribute("txt_minute") != null)
						minute = entry.getAttribute("txt_minute");
					// Any non-empty is_owngoal value, whatever it is, marks the action as an own
					// goal; the type is reset to "Goal" for each action.
					if (entry.getAttribute("is_owngoal") != null && !entry.getAttribute("is_owngoal").equals(""))
						incident = "Own Goal";
					else
						incident = "Goal";
					
					Integer numTeam;
					// Team number comes from the parent element's name: "local" gives 1, any other
					// parent gives 2.
					if ("local".equals(entry.getParentNode().getNodeName())) {
						numTeam = 1;
					} else {
						numTeam = 2;
					}

					Incident incidentFR = new Incident(ref_match, incident, detail, playerIn, playerOut, minute, numTeam);
					listIncidents.add(incidentFR);
				}				
			}
			
			//Card
			Element listCard;
			listCard = (Element) documentElement.getElementsByTagName("list_card").item(0);
			
			NodeList nodeListCards = listCard.getElementsByTagName("action");
			if (nodeListCards.getLength() > 0) {
				
				String incident = "Card";
				String detail = null;
				String playerIn = null;
				String playerOut = null;
				String minute = null;
				
				for (int i = 0; i < nodeListCards.getLength(); i++) {
					Element entry = (Element) nodeListCards.item(i);
					if (entry.getAttribute("txt_nickname") != null)
						playerIn = entry.getAttribute("txt_nickname");
					if (entry.getAttribute("txt_minute") != null)
						minute = entry.getAttribute("txt_minute");
					// Red is checked after yellow, so an action flagged both ways ends as "Red".
					// detail is not reset per action, so an action with neither flag keeps the
					// previous card's colour (null for the first).
					if (entry.getAttribute("is_yellow") != null && !entry.getAttribute("is_yellow").equals(""))
						detail = "Yellow";
					if (entry.getAttribute("is_red") != null && !entry.getAttribute("is_red").equals(""))
						detail = "Red";
					
					Integer numTeam;
					if ("local".equals(entry.getParentNode().getNodeName())) {
						numTeam = 1;
					} else {
						numTeam = 2;
					}

					Incident incidentFR = new Incident(ref_match, incident, detail, playerIn, playerOut, minute, numTeam);
					listIncidents.add(incidentFR);
				}				
			}			

			//Subsitution
			Element listSubstitution;
			listSubstitution = (Element) documentElement.getElementsByTagName("list_substitution").item(0);
			
			NodeList nodeListSubstitutions = listSubstitution.getElementsByTagName("action");
			if (nodeListSubstitutions.getLength() > 0) {
				
				String incident = "Substitution";
				String detail = null;
				String playerIn = null;
				String playerOut = null;
				String minute = null;
				
				// A substitution is given as two consecutive actions: first the player in, then the player out
				for (int i = 0; i < nodeListSubstitutions.getLength(); i++) {
					Element entry = (Element) nodeListSubstitutions.item(i);
					// Because getAttribute returns "" rather than null, each action fills playerIn
					// first, then playerOut. For example, actions A, B, C, D give two incidents (A
					// in / B out, C in / D out); an odd last action is never emitted.
					if (entry.getAttribute("txt_nickname") != null) {
						if (playerIn == null)
							playerIn = entry.getAttribute("txt_nickname");
						else
							playerOut = entry.getAttribute("txt_nickname");
					}
					
					if (entry.getAttribute("txt_minute") != null)
						minute = entry.getAttribute("txt_minute");
					
					Integer numTeam;
					if ("local".equals(entry.getParentNode().getNodeName())) {
						numTeam = 1;
					} else {
						numTeam = 2;
					}

					// An incident exists only when a pair is complete. Its minute and team come
					// from the second action of the pair, and both names are cleared for the next
					// pair.
					if (playerOut != null) {
						Incident incidentFR = new Incident(ref_match, incident, detail, playerIn, playerOut, minute, numTeam);
						listIncidents.add(incidentFR);
						playerIn = null;
						playerOut = null;
					}
				}				
			}			

			// Goals, cards and substitutions are merged first, so this orders them together by
			// Incident's natural ordering.
			Collections.sort(listIncidents);
			
		} else {
			Log.e("BravaNor", "Failed to get the incidents");
			// The user-facing message comes from the app's string resources.
			throw new Exception(context.getResources().getString(R.string.error_synchronize_calendar));

		}

		
		return new MatchIncidents(match, listIncidents);

	}	

}
