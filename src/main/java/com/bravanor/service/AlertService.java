/*
 * Fetches the current alerts over HTTPS and keeps them in a static list that other code reads.
 * getAlerts stores the caller's Context, resets listAlerts, and sends a GET carrying the app's
 * version code and fixed query values. It then turns each alert element of the XML reply into an
 * Alert. Errors are only printed, so callers see whatever was collected before the failure.
 */
package com.bravanor.service;

import android.content.Context;
import android.util.Log;

import com.bravanor.model.Alert;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlertService {

	/**
	 * Replaced by a new empty list at the start of every getAlerts call, so it holds only the
	 * latest call's alerts, or only part of them if parsing stopped midway.
	 */
	public static List<Alert> listAlerts;
	public static Context context;
	
	public static void getAlerts(Context myContext){
		context = myContext;
		Log.i("BravaNor", "check alert");
		listAlerts = new ArrayList<Alert>();
		try{
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("version", String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode)));
			params.add(new BasicNameValuePair("club", "bravanor"));
			params.add(new BasicNameValuePair("language", "fra"));
			params.add(new BasicNameValuePair("appOwner", "topmercato"));
			String addUrl = "https://alerts.example/secure/notification?"
					+ URLEncodedUtils.format(params, "UTF-8");
			HttpsURLConnection conn = (HttpsURLConnection) new URL(addUrl).openConnection();
			// Bounds only opening the connection, to one second; reading the reply has no limit
			// set here.
			conn.setConnectTimeout(1000);
			if(conn.getResponseCode()==200){
				InputStream is = conn.getInputStream();

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(is);
				Element element = document.getDocumentElement();
				NodeList nodeList = element.getElementsByTagName("alert");
				if (nodeList.getLength() > 0) {
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element entry = (Element) nodeList.item(i);
						// Every alert needs id and message children with text. If one is missing,
						// a NullPointerException ends the loop, and alerts already added stay in
						// the list.
						Element idE = (Element) entry.getElementsByTagName("id").item(0);
						Element messageE = (Element) entry.getElementsByTagName("message").item(0);
						Element linkE = (Element) entry.getElementsByTagName("link").item(0);
						Element dateE = (Element) entry.getElementsByTagName("date").item(0);
						String id = idE.getFirstChild().getNodeValue();
						String message = messageE.getFirstChild().getNodeValue();
						// A message split over several child nodes, such as text around a CDATA
						// section, is rebuilt by appending each following sibling's value.
						if (messageE.getChildNodes().getLength() > 1) {
							Node n = messageE.getFirstChild();
							n = n.getNextSibling();
							while (n != null) {
								message += n.getNodeValue();
								n = n.getNextSibling();
							}
						}
						String link = null;
						if (linkE != null && linkE.getFirstChild() != null) {
							link = linkE.getFirstChild().getNodeValue();
							if (linkE.getChildNodes().getLength() > 1) {
								Node n = linkE.getFirstChild();
								n = n.getNextSibling();
								while (n != null) {
									link += n.getNodeValue();
									n = n.getNextSibling();
								}
							}
						}
						Date date = null;
						if (dateE != null && dateE.getFirstChild() != null
								&& !dateE.getFirstChild().getNodeValue().equals("")) {
							// Uses the deprecated Date(String) parser. Text it cannot read throws
							// IllegalArgumentException, which stops the loop.
							date = new Date(dateE.getFirstChild().getNodeValue());
						}
						Alert alert = new Alert(id, date, message, link);
						listAlerts.add(alert);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
