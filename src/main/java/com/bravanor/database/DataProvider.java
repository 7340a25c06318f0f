/*
 * Exposes the app's SQLite tables through a ContentProvider, so other components read and write
 * them by URI instead of by table name. A static UriMatcher turns each URI into an int code. The
 * query, insert, delete and update methods switch on that code to pick the table and, for an "/#"
 * URI, to filter on the trailing number. Each write calls notifyChange on the URI it was given,
 * and query registers its cursor on its URI, so observers of that URI learn of later writes. The
 * static add helpers turn model objects into ContentValues or a batch insert operation whose keys
 * are the table columns.
 */
package com.bravanor.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.bravanor.model.Article;
import com.bravanor.model.Incident;
import com.bravanor.model.Photo;
import com.bravanor.model.Program;
import com.bravanor.model.Video;

/**
 * ContentProvider over the DbHelper tables under the "com.bravanor" authority. Each table has a
 * collection URI and an "/#" URI whose trailing segment must be numeric.
 */
public class DataProvider extends ContentProvider {

	/**
	 * Host part of every URI below; a ContentResolver reaches this provider only through the
	 * authority it is declared with.
	 */
	public static final String AUTHORITY = "com.bravanor";

	/**
	 * Path segments of the URIs; the static block registers each one both alone and with "/#"
	 * appended.
	 */
	private static final String ARTICLE_PATH = "article";
	private static final String MATCH_PATH = "match";
	private static final String PHOTO_PATH = "photo";
	private static final String PROGRAM_PATH = "program";
	private static final String VIDEO_PATH = "video";
	private static final String RANKING_PATH = "ranking";
	private static final String INCIDENT_PATH = "incident";

	public static final Uri URI_ARTICLE = Uri.parse("content://" + AUTHORITY
			+ '/' + ARTICLE_PATH);
	public static final Uri URI_MATCH = Uri.parse("content://" + AUTHORITY
			+ '/' + MATCH_PATH);
	public static final Uri URI_PHOTO = Uri.parse("content://" + AUTHORITY
			+ '/' + PHOTO_PATH);
	public static final Uri URI_PROGRAM = Uri.parse("content://" + AUTHORITY
			+ '/' + PROGRAM_PATH);
	public static final Uri URI_VIDEO = Uri.parse("content://" + AUTHORITY
			+ '/' + VIDEO_PATH);
	public static final Uri URI_RANKING = Uri.parse("content://" + AUTHORITY
			+ '/' + RANKING_PATH);
	public static final Uri URI_INCIDENT = Uri.parse("content://" + AUTHORITY
			+ '/' + INCIDENT_PATH);

	/* Constants to identify the requested operation */
	private static final int ARTICLE = 1;
	/**
	 * Odd codes mark a collection URI and even codes its "/#" form; any code without a case in a
	 * switch, including UriMatcher.NO_MATCH, reaches that switch's default branch and throws.
	 */
	private static final int ARTICLE_ID = 2;
	private static final int MATCH = 3;
	private static final int MATCH_ID = 4;
	private static final int PHOTO = 5;
	private static final int PHOTO_ID = 6;
	private static final int PROGRAM = 7;
	private static final int PROGRAM_ID = 8;
	private static final int VIDEO = 9;
	private static final int VIDEO_ID = 10;
	private static final int RANKING = 11;
	private static final int RANKING_ID = 12;
	private static final int INCIDENT = 13;
	private static final int INCIDENT_ID = 14;

	/**
	 * Column lists callers can pass as query's projection; query itself only uses whatever
	 * projection it receives, and a null projection there returns all columns.
	 */
	public static String[] projection_article = new String[] { "id", "title",
			"vignette", "image", "chapeau", "description", "link", "pubdate",
			"type", "flux", "favorite", "sport" };

	public static String[] projection_match = new String[] { "id", "ref",
			"journee", "date", "dateDay", "clubDomicile", "clubExterieur",
			"homeTeamID", "awayTeamID", "nbButClubDomicile",
			"nbButClubExterieur", "dateMatchReporte", "tv", "competition" };

	/**
	 * Includes idMatch, the column that incident "/#" URIs filter on instead of id.
	 */
	public static String[] projection_incident = new String[] { "id",
			"idMatch", "type", "info", "player", "playerOut", "minute", "team" };

	public static String[] projection_photo = new String[] { "id", "title",
			"image", "date" };

	public static String[] projection_program = new String[] { "id", "tv",
			"title", "image", "date", "home", "away", "type", "description",
			"competition", "sport" };

	public static String[] projection_video = new String[] { "id", "title",
			"description", "date", "thumbnail", "category", "link1", "link2",
			"link3", "link4", "link5", "link6" };

	/**
	 * Shared by every instance and filled once in the static block; a URI that fits no pattern
	 * yields NO_MATCH.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * Set in onCreate, which runs before any query or write reaches the provider; each of those
	 * methods calls getWritableDatabase on it.
	 */
	private DbHelper database;

	static {
		sURIMatcher.addURI(AUTHORITY, ARTICLE_PATH, ARTICLE);
		sURIMatcher.addURI(AUTHORITY, ARTICLE_PATH + "/#", ARTICLE_ID);
		sURIMatcher.addURI(AUTHORITY, MATCH_PATH, MATCH);
		sURIMatcher.addURI(AUTHORITY, MATCH_PATH + "/#", MATCH_ID);
		sURIMatcher.addURI(AUTHORITY, PHOTO_PATH, PHOTO);
		sURIMatcher.addURI(AUTHORITY, PHOTO_PATH + "/#", PHOTO_ID);
		sURIMatcher.addURI(AUTHORITY, PROGRAM_PATH, PROGRAM);
		sURIMatcher.addURI(AUTHORITY, PROGRAM_PATH + "/#", PROGRAM_ID);
		sURIMatcher.addURI(AUTHORITY, VIDEO_PATH, VIDEO);
		sURIMatcher.addURI(AUTHORITY, VIDEO_PATH + "/#", VIDEO_ID);
		sURIMatcher.addURI(AUTHORITY, RANKING_PATH, RANKING);
		sURIMatcher.addURI(AUTHORITY, RANKING_PATH + "/#", RANKING_ID);
		sURIMatcher.addURI(AUTHORITY, INCIDENT_PATH, INCIDENT);
		sURIMatcher.addURI(AUTHORITY, INCIDENT_PATH + "/#", INCIDENT_ID);
	}

	@Override
	public boolean onCreate() {
		database = new DbHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Set the table
		int uriType = sURIMatcher.match(uri);
		// Picks the table from the URI code; for an "/#" code appendWhere adds "id =<segment>",
		// which the builder ANDs with the caller's selection, so .../video/3 with selection
		// "category=?" reads row 3 only if its category matches.
		switch (uriType) {
		case ARTICLE:
			queryBuilder.setTables("article");
			break;
		case ARTICLE_ID:
			queryBuilder.setTables("article");
			queryBuilder.appendWhere("id" + " =" +
					uri.getLastPathSegment());
			break;
		case MATCH:
			queryBuilder.setTables("match");
			break;
		case MATCH_ID:
			queryBuilder.setTables("match");
			queryBuilder.appendWhere("id" + " =" +
					uri.getLastPathSegment());
			break;
		case PHOTO:
			queryBuilder.setTables("photo");
			break;
		case PHOTO_ID:
			queryBuilder.setTables("photo");
			queryBuilder.appendWhere("id" + " =" +
					uri.getLastPathSegment());
			break;
		case PROGRAM:
			queryBuilder.setTables("program");
			break;
		case PROGRAM_ID:
			queryBuilder.setTables("program");
			queryBuilder.appendWhere("id" + " =" +
					uri.getLastPathSegment());
			break;
		case VIDEO:
			queryBuilder.setTables("video");
			break;
		case VIDEO_ID:
			queryBuilder.setTables("video");
			queryBuilder.appendWhere("id" + " =" +
					uri.getLastPathSegment());
			break;
		case INCIDENT:
			queryBuilder.setTables("incident");
			break;
		// Here the segment is compared with idMatch, so .../incident/12 returns every incident of
		// match 12, not the incident whose id is 12.
		case INCIDENT_ID:
			queryBuilder.setTables("incident");
			queryBuilder.appendWhere("idMatch" + " = " +
					uri.getLastPathSegment());
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		final SQLiteDatabase db = database.getWritableDatabase();
		// groupBy and having are null; projection, selection, arguments and sort order are passed
		// through unchanged.
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		// Make sure that potential listeners are getting notified
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The caller must close the returned cursor; since it was registered on the request URI, a
		// later insert, update or delete that notifies that URI marks it as changed.
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only collection URIs have a case, so an "/#" URI such as .../photo/4 falls to default
		// and throws; the new row's id comes from the database, not from the URI.
		int uriType = sURIMatcher.match(uri);
		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be inserted;
		// the return statement maps -1 to null.
		long id = 0;
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		switch (uriType) {
		case ARTICLE:
			id = sqlDB.insert("article", null, values);
			break;
		case MATCH:
			id = sqlDB.insert("match", null, values);
			break;
		case PHOTO:
			id = sqlDB.insert("photo", null, values);
			break;
		case PROGRAM:
			id = sqlDB.insert("program", null, values);
			break;
		case VIDEO:
			id = sqlDB.insert("video", null, values);
			break;
		case INCIDENT:
			id = sqlDB.insert("incident", null, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when the insert returned -1.
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row's URI in its own table, e.g. ".../photo/42"; null when the insert failed.
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		// Every branch overwrites this with the count SQLiteDatabase.delete returns, so 0 means no
		// row matched.
		int rowsDeleted = 0;
		String id;
		switch (uriType) {
		// For a collection URI the caller's selection is used as given; a null selection makes
		// SQLiteDatabase.delete remove every row of the table.
		case ARTICLE:
			rowsDeleted = sqlDB.delete("article",
					selection, selectionArgs);
			break;
		case ARTICLE_ID:
			id = uri.getLastPathSegment();
			// With no caller selection the id test alone is the WHERE clause and selectionArgs is
			// dropped, as that clause has no placeholders; for example .../article/5 deletes with
			// "id =5".
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("article",
						"id" + " =" + id, null);
			}
			else {
				// With a selection "a=?" and id 5 the clause becomes "id =5 and (a=?)"; the
				// parentheses keep an OR inside the caller's selection under the id test.
				rowsDeleted = sqlDB.delete("article",
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case MATCH:
			rowsDeleted = sqlDB.delete("match",
					selection, selectionArgs);
			break;
		case MATCH_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("match",
						"id" + " =" + id, null);
			}
			else {
				rowsDeleted = sqlDB.delete("match",
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case PHOTO:
			rowsDeleted = sqlDB.delete("photo",
					selection, selectionArgs);
			break;
		case PHOTO_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("photo",
						"id" + " =" + id, null);
			}
			else {
				rowsDeleted = sqlDB.delete("photo",
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case PROGRAM:
			rowsDeleted = sqlDB.delete("program",
					selection, selectionArgs);
			break;
		case PROGRAM_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("program",
						"id" + " =" + id, null);
			}
			else {
				rowsDeleted = sqlDB.delete("program",
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case VIDEO:
			rowsDeleted = sqlDB.delete("video", selection,
					selectionArgs);
			break;
		case VIDEO_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("video",
						"id" + " =" + id, null);
			}
			else {
				rowsDeleted = sqlDB.delete("video",
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case INCIDENT:
			rowsDeleted = sqlDB.delete("incident",
					selection, selectionArgs);
			break;
		case INCIDENT_ID:
			id = uri.getLastPathSegment();
			// The segment again names a match, so .../incident/12 deletes every incident whose
			// idMatch is 12.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete("incident",
						"idMatch" + " = " + id, null);
			}
			else {
				rowsDeleted = sqlDB.delete("incident",
						"idMatch" + " = " + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Notifies the URI the caller used, even when rowsDeleted is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsUpdated = 0;
		String id;
		// Same routing as delete: collection URIs pass the selection through, and "/#" URIs put
		// the id test in front of it; values holds only the columns to change.
		switch (uriType) {
		case ARTICLE:
			rowsUpdated = sqlDB.update("article",
					values, selection, selectionArgs);
			break;
		case ARTICLE_ID:
			id = uri.getLastPathSegment();
			// For example .../program/8 with selection "type=?" becomes "id =8 and (type=?)", so
			// only rows with id 8 and a matching type change.
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("article",
						values, "id" + " =" + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("article",
						values, "id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case MATCH:
			rowsUpdated = sqlDB.update("match", values,
					selection, selectionArgs);
			break;
		case MATCH_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("match", values,
						"id" + " =" + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("match", values,
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case PHOTO:
			rowsUpdated = sqlDB.update("photo", values,
					selection, selectionArgs);
			break;
		case PHOTO_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("photo", values,
						"id" + " =" + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("photo", values,
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case PROGRAM:
			rowsUpdated = sqlDB.update("program",
					values, selection, selectionArgs);
			break;
		case PROGRAM_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("program",
						values, "id" + " =" + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("program",
						values, "id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case VIDEO:
			rowsUpdated = sqlDB.update("video", values,
					selection, selectionArgs);
			break;
		case VIDEO_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("video", values,
						"id" + " =" + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("video", values,
						"id" + " =" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		case INCIDENT:
			rowsUpdated = sqlDB.update("incident",
					values, selection, selectionArgs);
			break;
		// As in query and delete, the segment is a match id.
		case INCIDENT_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update("incident", values,
						"idMatch" + " = " + id, null);
			}
			else {
				rowsUpdated = sqlDB.update("incident", values,
						"idMatch" + " = " + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Returns the count from SQLiteDatabase.update, the number of rows it changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * Puts every column of projection_article except id, ready to pass to insert with URI_ARTICLE
	 * or to update.
	 */
	public static ContentValues addArticle(Article article) {
		final ContentValues values = new ContentValues();
		values.put("title", article.getTitle());
		values.put("description",
				article.getDescription());
		values.put("link", article.getLink());
		values.put("chapeau", article.getChapeau());
		values.put("vignette", article.getVignette());
		values.put("image", article.getImage());
		// pubdate holds the getTime() number when there is a date and an empty string otherwise,
		// so readers of the column must handle both kinds of value.
		if (article.getPubDate() != null) {
			values.put("pubdate", article.getPubDate()
					.getTime());
		}
		else {
			values.put("pubdate", "");
		}
		values.put("type", article.getType());
		values.put("flux", article.getFlux());
		values.put("favorite", article.getFavorite());
		values.put("sport", article.getSport());
		return values;
	}

	/**
	 * Puts every column of projection_incident except id; idMatch takes the incident's match
	 * reference, the value that incident "/#" URIs select on.
	 */
	public static ContentValues addIncident(Incident incident) {
		final ContentValues values = new ContentValues();
		values.put("idMatch", incident
				.getMatchRef());
		values.put("type", incident.getType());
		values.put("info", incident.getInfo());
		values.put("player", incident.getPlayer());
		values.put("playerOut", incident
				.getPlayerOut());
		values.put("minute", incident.getMinute());
		values.put("team", incident.getTeam());
		return values;
	}

	/**
	 * Same keys and values as addIncident, built as an insert on URI_INCIDENT for
	 * ContentResolver.applyBatch, which carries it out through this provider's insert.
	 */
	public static ContentProviderOperation addOperationIncident(
			Incident incident) {
		return ContentProviderOperation
				.newInsert(URI_INCIDENT)
				.withValue("idMatch",
						incident.getMatchRef())
				.withValue("type", incident.getType())
				.withValue("info", incident.getInfo())
				.withValue("player", incident.getPlayer())
				.withValue("playerOut",
						incident.getPlayerOut())
				.withValue("minute", incident.getMinute())
				.withValue("team", incident.getTeam())
				.build();
	}

	/**
	 * Puts every photo column except id; unlike pubdate in addArticle, the date must be non-null
	 * because getTime() is called on it unconditionally.
	 */
	public static ContentValues addPhoto(Photo photo) {
		final ContentValues values = new ContentValues();
		values.put("title", photo.getTitle());
		values.put("image", photo.getImage());
		values.put("date", photo.getDate().getTime());
		return values;
	}

	/**
	 * Puts every program column except id; as in addPhoto, a null date throws at getTime().
	 */
	public static ContentValues addProgram(Program program) {
		final ContentValues values = new ContentValues();
		values.put("tv", program.getTv());
		values.put("image", program.getImage());
		values.put("date", program.getDate().getTime());
		values.put("home", program.getHome());
		values.put("away", program.getAway());
		values.put("type", program.getType());
		values.put("description",
				program.getDescription());
		values.put("competition",
				program.getCompetition());
		values.put("sport", program.getSport());
		values.put("title", program.getTitle());
		return values;
	}

	/**
	 * Puts every video column except id, with link1 to link6 copied one to one; the date must be
	 * non-null, as in addPhoto.
	 */
	public static ContentValues addVideo(Video video) {
		final ContentValues values = new ContentValues();
		values.put("title", video.getTitle());
		values.put("description", video.getDescription());
		values.put("date", video.getDate().getTime());
		values.put("thumbnail", video.getThumbnail());
		values.put("category", video.getCategory());
		values.put("link1", video.getLink1());
		values.put("link2", video.getLink2());
		values.put("link3", video.getLink3());
		values.put("link4", video.getLink4());
		values.put("link5", video.getLink5());
		values.put("link6", video.getLink6());
		return values;
	}

}
