/*
 * Downloads a ranking feed with an HTTP POST and parses it with a reader chosen by the exact sport
 * string. "Football", "Rugby" and "Formule 1" each have their own SAX reader, and any other value
 * uses the basketball reader. The parsed list is sorted by its elements' natural ordering and
 * returned. Any failure prints its trace and is rethrown to the caller.
 */
package com.bravanor.service;

import android.content.Context;
import android.util.Log;

import com.bravanor.parsers.SAXFormule1ResultsReader;
import com.bravanor.parsers.SAXTeamBasketReader;
import com.bravanor.parsers.SAXTeamReader;
import com.bravanor.parsers.SAXTeamRugbyReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateRank {

	public static List<?> synchronization(Context context, String flux, String sport) throws Exception {

		Log.i("BravaNor", "Synchronization of the Rank");
		
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			List<?> listSend = new ArrayList();
			HttpPost httpPost = new HttpPost(flux);
			HttpResponse httpResponse;
			if (sport.equals("Football")) {
				SAXTeamReader saxparser = new SAXTeamReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				// The raw List cast lets the sort compile for an unknown element type; elements
				// that are not mutually Comparable throw ClassCastException at runtime.
				Collections.sort((List) listSend);
			} else if (sport.equals("Rugby")) {
				SAXTeamRugbyReader saxparser = new SAXTeamRugbyReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				Collections.sort((List) listSend);
			} else if (sport.equals("Formule 1")) {
				SAXFormule1ResultsReader saxparser = new SAXFormule1ResultsReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				Collections.sort((List) listSend);				
			} else {
				// Fallback for every other string, including misspellings or different
				// capitalisation of the three names above.
				SAXTeamBasketReader saxparser = new SAXTeamBasketReader();
				httpResponse = httpClient.execute(httpPost);
				listSend = (List<?>) saxparser.read(httpResponse.getEntity().getContent());
				Collections.sort((List) listSend);
			}

			return listSend;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}


}
