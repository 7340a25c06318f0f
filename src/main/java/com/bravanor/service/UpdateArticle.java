/*
 * Keeps one static article list per type string ("laune", "article", "favorite", "notification")
 * and fills it from the local content provider or from RSS feeds. getFromDatabase rebuilds a list
 * from stored rows. synchronization and getMore download RSS items, turn them into Articles
 * through parseData, and replace or extend the matching list. saveDatabase writes a list back by
 * deleting its rows and reinserting them. The same type string selects the list in every method,
 * and all of this state is shared static fields.
 */
package com.bravanor.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bravanor.database.DataProvider;
import com.bravanor.model.Article;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

public class UpdateArticle {

	/**
	 * Time of the last non-empty "laune" download. It stays null until then, and while it is null
	 * needSynchronization reports true.
	 */
	private static Date lastUpdateJournalBleus;

	/**
	 * Same role for the "article" list.
	 */
	private static Date lastUpdate;
	
	/**
	 * Same role for "favorite". It is stamped only when synchronization replaces the favorites,
	 * not when it appends to them.
	 */
	public static Date lastUpdateMyTeam;

	/**
	 * These lists are null until first loaded. getFromDatabase and synchronization replace them,
	 * and getMore appends to them.
	 */
	public static List<Article> listArticles;

	private static List<Article> listArticlesLaUne;

	public static List<Article> listArticlesMyTeam;
	
	public static List<Article> listArticlesNotification;

	/**
	 * currentArticle, currentType and currentPosition are set together by setCurrentArticle.
	 */
	public static Article currentArticle;

	public static String currentType;

	public static int currentPosition;

	/**
	 * Refresh interval in milliseconds, added to the last update time.
	 */
	private static int timeToUpdate = 0;

	/**
	 * Reads dates with English day and month names whatever the device locale; Z reads a numeric
	 * zone offset.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);

	/**
	 * Check if we need to update the article list
	 * 
	 * @return true if we have to launch a synchronization to webservices
	 */
	public static boolean needSynchronization(String type) {
		// Example: with timeToUpdate at 0 and the last update at time t, a call at t+1 ms returns
		// true; only a call in the same millisecond returns false. Unknown types return false.
		Date now = new java.util.Date();
		if (type.equals("laune")) {
			return (lastUpdateJournalBleus == null || now.getTime() > lastUpdateJournalBleus.getTime() + timeToUpdate);
		} else if (type.equals("article")) {
			return (lastUpdate == null || now.getTime() > lastUpdate.getTime() + timeToUpdate);
		} else if (type.equals("favorite")) {
			return (lastUpdateMyTeam == null || now.getTime() > lastUpdateMyTeam.getTime() + timeToUpdate);
		}
		return false;
	}

	/**
	 * Returns the shared list itself, so changes by the caller change the stored state. It returns
	 * null for a null or unknown type, or for a list not loaded yet.
	 */
	public static List<Article> getList(String type) {
		if (type != null && type.equals("laune")) {
			return listArticlesLaUne;
		} else if (type != null && type.equals("article")) {
			return listArticles;
		} else if (type != null && type.equals("favorite")) {
			return listArticlesMyTeam;
		} else if(type != null && type.equals("notification")) {
			return listArticlesNotification;
		}
		return null;
	}

	public static void loadList(Context context, String type, String idTeams, String sport) throws Exception {
		// depuis la database
		getFromDatabase(context, type, sport);
		if (type.equals("laune")) {
			if (listArticlesLaUne.isEmpty()) {
				// si vide then synchro
				synchronization(context, type, sport, true);
			}
		} else if (type.equals("article")) {
			if (listArticles.isEmpty()) {
				// listEmpty is true, so synchronization replaces the list instead of appending.
				synchronization(context, type, sport, true);
			}
		} else if (type.equals("favorite")) {
			//si vide ne rien faire
		}
	}

	public static List<Article> getFromDatabase(Context context, String type, String sport) throws Exception {
		Log.i("BravaNor", "Get Article from DB");
		// The default filter matches "article" rows. An unrecognised type keeps it and runs the
		// query, but adds the rows to no list and returns null.
		String selection = "type = ? and flux = ?";
		String[] selectionArgs = { "article", sport };
		if (type.equals("laune")) {
			listArticlesLaUne = new ArrayList<Article>();
			selectionArgs = new String[] { "laune", sport };
		} else if (type.equals("article")) {
			listArticles = new ArrayList<Article>();
			selectionArgs = new String[] { "article", sport };
		} else if (type.equals("favorite")) {
			listArticlesMyTeam = new ArrayList<Article>();
			// Favorites match on the favorite column holding the string "true", whatever their
			// type or feed.
			selection = "favorite = ?";
			selectionArgs = new String[] { "true" };
		}else if (type.equals("notification")) {
			listArticlesNotification = new ArrayList<Article>();
			selection = "type = ?";
			selectionArgs = new String[] { "notification" };
		}
		Cursor myCursor = context.getContentResolver().query(DataProvider.URI_ARTICLE, DataProvider.projection_article, selection, selectionArgs, null);
		while (myCursor.moveToNext()) {
			String title = myCursor.getString(myCursor.getColumnIndex("title"));
			String description = myCursor.getString(myCursor.getColumnIndex("description"));
			Long date = myCursor.getLong(myCursor.getColumnIndex("pubdate"));
			String vignette = myCursor.getString(myCursor.getColumnIndex("vignette"));
			String image = myCursor.getString(myCursor.getColumnIndex("image"));
			String chapeau = myCursor.getString(myCursor.getColumnIndex("chapeau"));
			String typeArticle = myCursor.getString(myCursor.getColumnIndex("type"));
			String link = myCursor.getString(myCursor.getColumnIndex("link"));
			String flux = myCursor.getString(myCursor.getColumnIndex("flux"));
			String fav = myCursor.getString(myCursor.getColumnIndex("favorite"));
			String sprt = myCursor.getString(myCursor.getColumnIndex("sport"));

			// pubdate is read as a long of epoch milliseconds and rebuilt with new Date(long).
			Date pubDate = new Date(date);
			Article article = new Article(title, vignette, image, pubDate, chapeau, description, typeArticle, link, flux, fav,
					sprt);
			if (type.equals("laune")) {
				listArticlesLaUne.add(article);
			} else if (type.equals("article")) {
				listArticles.add(article);
			} else if (type.equals("favorite")) {
				listArticlesMyTeam.add(article);
			} else if (type.equals("notification")) {
				listArticlesNotification.add(article);
			}
		}
		myCursor.close();
		List<Article> ret = null;
		if (type.equals("laune")) {
			// Each list is sorted by Article's natural ordering, the same order used after every
			// download.
			Collections.sort(listArticlesLaUne);
			ret = listArticlesLaUne;
		} else if (type.equals("article")) {
			Collections.sort(listArticles);
			ret = listArticles;
		} else if (type.equals("favorite")) {
			Collections.sort(listArticlesMyTeam);
			ret = listArticlesMyTeam;
		}else if (type.equals("notification")) {
			Collections.sort(listArticlesNotification);
			ret = listArticlesNotification;
		}
		return ret;
	}

	/**
	 * Turns RSS item elements into Articles keyed by GMT date string plus title, so items that
	 * share both collapse into one and the later item wins. Example: two items titled "A" with no
	 * date both get the key "A", and only the second remains. flux is stored as given; image and
	 * chapeau are always null.
	 */
	private static HashMap<String, Article> parseData(NodeList nodeList, String type, String flux, String favorite)
			throws DOMException, ParseException {
		HashMap<String, Article> mapArticleTemp = new HashMap<String, Article>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element entry = (Element) nodeList.item(i);
			Element titleE = (Element) entry.getElementsByTagName("title").item(0);
			Element descriptionE = (Element) entry.getElementsByTagName("description").item(0);
			Element dateE = (Element) entry.getElementsByTagName("pubDate").item(0);
			Element vignetteE = (Element) entry.getElementsByTagName("vignette").item(0);
			Element linkE = (Element) entry.getElementsByTagName("link").item(0);
			Element sportE = (Element) entry.getElementsByTagName("sport").item(0);
			// Items with no title text are skipped entirely.
			if (titleE != null && titleE.getFirstChild() != null) {
				String title = titleE.getFirstChild().getNodeValue();
				// Text split into several child nodes, such as plain text next to CDATA, is
				// rebuilt by appending each following sibling's value. The same pattern repeats
				// for the fields below.
				if (titleE.getChildNodes().getLength() > 1) {
					Node n = titleE.getFirstChild();
					n = n.getNextSibling();

					while (n != null) {
						title += n.getNodeValue();
						n = n.getNextSibling();
					}
				}
				String description = null;
				String chapeau = null;
				if (descriptionE != null && descriptionE.getFirstChild() != null) {
					description = descriptionE.getFirstChild().getNodeValue();
					if (descriptionE.getChildNodes().getLength() > 1) {
						Node n = descriptionE.getFirstChild();
						n = n.getNextSibling();

						while (n != null) {
							description += n.getNodeValue();
							n = n.getNextSibling();
						}
					}
				}
				String image = null;
				// link is read with no null check. Every titled item must carry a link element
				// with text, or a NullPointerException aborts the whole parse.
				String link = linkE.getFirstChild().getNodeValue();
				if (linkE.getChildNodes().getLength() > 1) {
					Node n = linkE.getFirstChild();
					n = n.getNextSibling();

					while (n != null) {
						link += n.getNodeValue();
						n = n.getNextSibling();
					}
				}
				Date pubDate = null;
				if (dateE != null && dateE.getFirstChild() != null && !dateE.getFirstChild().getNodeValue().equals("")) {
					try {
						// Tries the English pattern first. On any failure it falls back to the
						// deprecated Date(String) parser, and if that also rejects the text,
						// pubDate stays null.
						pubDate = sdf.parse(dateE.getFirstChild().getNodeValue());
					} catch (Exception e) {
						try {
							pubDate = new Date(dateE.getFirstChild().getNodeValue());
						} catch (IllegalArgumentException e2) {
							// neither form: the article has no date
						}
					}
				}
				String vignette = null;
				if (vignetteE != null && vignetteE.getFirstChild() != null
						&& !vignetteE.getFirstChild().getNodeValue().equals("")) {
					vignette = vignetteE.getFirstChild().getNodeValue();
					if (vignetteE.getChildNodes().getLength() > 1) {
						Node n = vignetteE.getFirstChild();
						n = n.getNextSibling();

						while (n != null) {
							vignette += n.getNodeValue();
							n = n.getNextSibling();
						}
					}
					// This placeholder text counts as no thumbnail.
					if (vignette.equals("[*VIGNETTE*]")) {
						vignette = null;
					}
				}

				String sport = null;
				if (sportE != null && sportE.getFirstChild() != null && !sportE.getFirstChild().getNodeValue().equals("")) {
					sport = sportE.getFirstChild().getNodeValue();
					if (sportE.getChildNodes().getLength() > 1) {
						Node n = sportE.getFirstChild();
						n = n.getNextSibling();

						while (n != null) {
							sport += n.getNodeValue();
							n = n.getNextSibling();
						}
					}
					// Likewise, this placeholder counts as no sport.
					if (sport.equals("[*SPORT*]")) {
						sport = null;
					}
				}

				Article article = new Article(title, vignette, image, pubDate, chapeau, description, type, link, flux,
						favorite, sport);
				// toGMTString gives the same key for the same instant whatever the device's time
				// zone.
				mapArticleTemp.put((pubDate == null ? "" : pubDate.toGMTString()) + title, article);
			}
		}
		return mapArticleTemp;
	}

	public static Document loadXMLFromString(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// getBytes uses the platform default charset, which is UTF-8 on Android. Namespace
		// awareness is on, unlike the feed parsers in this class.
		Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
		return doc;
	}

	public static void synchronization(Context context, String type, String sport, boolean listEmpty) throws Exception {
		// This value is stored in every parsed Article. Only the "favorite" type sets it to
		// "true", the value saveDatabase and getFromDatabase match on.
		String favorite = "false";
		List<URL> urls = new ArrayList<URL>();
		if (type.equals("laune")) {
			urls.add(new URL("http://www.rssfeeds.example/RSS/HOME.xml"));
		} else if (type.equals("article")) {
			// A sport name selects one feed. An unmatched sport adds no URL, so nothing is
			// downloaded and the list stays as it was.
			if (sport.equals("Tous Sports")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/total0.xml"));
			} else if (sport.equals("Football")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalfootball0.xml"));
			} else if (sport.equals("Rugby")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalrugby0.xml"));
			} else if (sport.equals("Tennis")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totaltennis0.xml"));
			} else if (sport.equals("Basket/Hand/Volley")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalbaskethandvolley0.xml"));
			} else if (sport.equals("Auto-moto")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalautomoto0.xml"));
			} else if (sport.equals("Cyclisme")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalcyclisme0.xml"));
			} else if (sport.equals("Golf")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalgolf0.xml"));
			} else if (sport.equals("Sports d'hiver")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalhiver0.xml"));
			}
		} else if (type.equals("favorite")) {
			favorite = "true";
			// For favorites, sport is a numeric code from "1" to "8". That code becomes the flux
			// of each downloaded article.
			if (sport.equals("1")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalfootball0.xml"));
			} else if (sport.equals("2")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalrugby0.xml"));
			} else if (sport.equals("3")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totaltennis0.xml"));
			} else if (sport.equals("4")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalbaskethandvolley0.xml"));
			} else if (sport.equals("5")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalautomoto0.xml"));
			} else if (sport.equals("6")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalcyclisme0.xml"));
			} else if (sport.equals("7")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalgolf0.xml"));
			} else if (sport.equals("8")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalhiver0.xml"));
			}
		}
		
		HashMap<String, Article> mapArticleTemp = new HashMap<String, Article>();
		// All feeds go into one map, so duplicates across feeds also collapse. A non-200 status is
		// only logged, while network and parse errors propagate to the caller.
		for (URL url : urls) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(is);

				Element element = document.getDocumentElement();
				NodeList nodeList = element.getElementsByTagName("item");
				if (nodeList.getLength() > 0) {
					mapArticleTemp.putAll(parseData(nodeList, type, sport, favorite));
				}
			} else {
				Log.e("BravaNor", "no connexion");
			}
		}
		// An empty download leaves both the list and its last-update time untouched.
		if (mapArticleTemp != null && mapArticleTemp.size() > 0) {

			if (type.equals("laune")) {
				lastUpdateJournalBleus = new Date();
				listArticlesLaUne = new ArrayList<Article>(mapArticleTemp.values());
				Collections.sort(listArticlesLaUne);
			} else if (type.equals("article")) {
				lastUpdate = new Date();
				listArticles = new ArrayList<Article>(mapArticleTemp.values());
				Collections.sort(listArticles);
			} else if (type.equals("favorite")) {
				// listEmpty true replaces the favorites and stamps their update time. false
				// appends to the favorites and re-sorts them, without comparing the new items
				// against those already in the list.
				if (listEmpty) {
					lastUpdateMyTeam = new Date();
					listArticlesMyTeam = new ArrayList<Article>(mapArticleTemp.values());
					Collections.sort(listArticlesMyTeam);
				} else {
					listArticlesMyTeam.addAll(mapArticleTemp.values());
					Collections.sort(listArticlesMyTeam);
				}
			}
		}
	}

	/**
	 * Downloads the notification feed, replaces the notification list, stores it, then reloads it
	 * sorted from the database and returns the first article. Returns null when the feed gives no
	 * items or answers with a non-200 status.
	 */
	public static Article getNotification(Context context) throws Exception {
		Article ret = null; 
		List<URL> urls = new ArrayList<URL>();

			urls.add(new URL("http://www.rssfeeds.example/rss/alerte.xml"));
		
		HashMap<String, Article> mapArticleTemp = new HashMap<String, Article>();
		for (URL url : urls) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(is);

				Element element = document.getDocumentElement();
				NodeList nodeList = element.getElementsByTagName("item");
				if (nodeList.getLength() > 0) {
					mapArticleTemp.putAll(parseData(nodeList, "notification", null, "false"));
				}
			} else {
				Log.e("BravaNor", "no connexion");
			}
		}
		if (mapArticleTemp != null && mapArticleTemp.size() > 0) {


			listArticlesNotification = new ArrayList<Article>(mapArticleTemp.values());
			//synchronisation database
			saveDatabase(context, "notification", null);
			// The reload gives the sorted order that decides which article is first, and it
			// replaces listArticlesNotification once more.
			List<Article> tmp = getFromDatabase(context, "notification", null);
			if(tmp != null && !tmp.isEmpty()){
				ret = tmp.get(0);
			}

		}
		return ret;
	}
	
	public static void getMore(Context context, String type, String idTeams, String sport, int page) throws Exception {
		List<URL> urls = new ArrayList<URL>();
		if (type.equals("laune")) {
			// For "laune", the page is shifted down by one and the all-sports feed is used: page 2
			// reads the feed that "article" with "Tous Sports" reads for page 1. For "article",
			// page n reads the sport's feed number n.
			urls.add(new URL("http://www.rssfeeds.example/RSS/total" + (page - 1) + ".xml"));
		} else if (type.equals("article")) {
			if (sport.equals("Tous Sports")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/total" + page + ".xml"));
			} else if (sport.equals("Football")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalfootball" + page + ".xml"));
			} else if (sport.equals("Rugby")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalrugby" + page + ".xml"));
			} else if (sport.equals("Tennis")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totaltennis" + page + ".xml"));
			} else if (sport.equals("Basket/Hand/Volley")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalbaskethandvolley" + page + ".xml"));
			} else if (sport.equals("Auto-moto")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalautomoto" + page + ".xml"));
			} else if (sport.equals("Cyclisme")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalcyclisme" + page + ".xml"));
			} else if (sport.equals("Golf")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalgolf" + page + ".xml"));
			} else if (sport.equals("Sports d'hiver")) {
				urls.add(new URL("http://www.rssfeeds.example/RSS/totalhiver" + page + ".xml"));
			}
		} 
		HashMap<String, Article> mapArticleTemp = new HashMap<String, Article>();
		for (URL url : urls) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(is);

				Element element = document.getDocumentElement();
				NodeList nodeList = element.getElementsByTagName("item");
				if (nodeList.getLength() > 0) {
					mapArticleTemp.putAll(parseData(nodeList, type, sport, "false"));
				}
			} else {
				Log.e("BravaNor", "no connexion");
			}
		}
		// Each batch is sorted on its own and appended, so the combined list is ordered within
		// pages but not across them. The target list must already be loaded, or addAll throws a
		// NullPointerException.
		if (mapArticleTemp != null && mapArticleTemp.size() > 0) {

			if (type.equals("laune")) {
				List<Article> list = new ArrayList<Article>(mapArticleTemp.values());
				Collections.sort(list);
				listArticlesLaUne.addAll(list);
			} else if (type.equals("article")) {
				List<Article> list = new ArrayList<Article>(mapArticleTemp.values());
				Collections.sort(list);
				listArticles.addAll(list);
			} else if (type.equals("favorite")) {
				List<Article> list = new ArrayList<Article>(mapArticleTemp.values());
				Collections.sort(list);
				listArticlesMyTeam.addAll(list);
			}
		}
	}

	public static void saveDatabase(Context context, String type, String sport) throws Exception {
		Log.i("BravaNor", "Save Rss in the DB");
		// Replaces one category's stored rows by deleting them and inserting the in-memory list
		// one row at a time. A failure midway leaves the category partly written, and a list not
		// yet loaded throws a NullPointerException.
		if (type.equals("laune")) {
			//delete fromDb
			final String WHERE = "type = ? and flux = ?";
			// sport is the flux filter, the same value synchronization stores as flux, so rows of
			// other feeds survive.
			final String[] ARGS = { "laune", sport };
			context.getContentResolver().delete(DataProvider.URI_ARTICLE, WHERE, ARGS);
			for (Article article : listArticlesLaUne) {
				context.getContentResolver().insert(DataProvider.URI_ARTICLE, DataProvider.addArticle(article));
			}
		} else if (type.equals("article")) {
			//delete fromDb
			final String WHERE = "type = ? and flux = ?";
			final String[] ARGS = { "article", sport };
			context.getContentResolver().delete(DataProvider.URI_ARTICLE, WHERE, ARGS);
			for (Article article : listArticles) {
				context.getContentResolver().insert(DataProvider.URI_ARTICLE, DataProvider.addArticle(article));
			}
		} else if (type.equals("favorite")) {
			//delete fromDb
			final String WHERE = "favorite = ?";
			final String[] ARGS = { "true" };
			// Deletes every favorite row, whatever its feed, before writing the current favorites.
			context.getContentResolver().delete(DataProvider.URI_ARTICLE, WHERE, ARGS);
			for (Article article : listArticlesMyTeam) {
				context.getContentResolver().insert(DataProvider.URI_ARTICLE, DataProvider.addArticle(article));
			}
		} else if (type.equals("notification")) {
			//delete fromDb
			final String WHERE = "type = ?";
			final String[] ARGS = {"notification" };
			context.getContentResolver().delete(DataProvider.URI_ARTICLE, WHERE, ARGS);
			for (Article article : listArticlesNotification) {
				context.getContentResolver().insert(DataProvider.URI_ARTICLE, DataProvider.addArticle(article));
			}
		}
	}

	public static String setCurrentArticle(Context context, int index, String type, String sport) {
		// Records the chosen type and index and returns the link of the chosen article. index must
		// be in range for the list, or get throws IndexOutOfBoundsException.
		currentType = type;
		if (type.equals("laune")) {
			currentArticle = listArticlesLaUne.get(index);
			currentPosition = index;
		} else if (type.equals("article")) {
			currentArticle = listArticles.get(index);
			currentPosition = index;
		} else if (type.equals("favorite")) {
			currentArticle = listArticlesMyTeam.get(index);
			currentPosition = index;
		} else if (type.equals("notification")) {
			try {
				// Notifications are reloaded from the database on every call, so index refers to
				// the stored, sorted order.
				listArticlesNotification = getFromDatabase(context, type, sport);
			} catch (Exception e){
				e.printStackTrace();
			}
			// With no stored notifications, currentArticle keeps its earlier value and that
			// article's link is returned. If it has no earlier value, the call throws a
			// NullPointerException.
			if(listArticlesNotification != null && !listArticlesNotification.isEmpty()){
				currentArticle = listArticlesNotification.get(index);
				currentPosition = index;
			}
			
		}
		return currentArticle.getLink();
	}
}
