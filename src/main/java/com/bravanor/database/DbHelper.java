/*
 * Defines the app's SQLite schema of six tables (article, match, photo, program, video, incident)
 * and opens the database file through SQLiteOpenHelper. The constructor asks for a writable
 * database straight away, which makes the framework call onCreate for a new file or onUpgrade when
 * the stored version is below DATABASE_VERSION. onUpgrade drops every table and then calls
 * onCreate, so both paths build the same schema from the CREATE strings. The public table and
 * column constants let other code name the same columns.
 */
package com.bravanor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The column constants are only names; their SQL types and keys come from the CREATE strings, so a
 * new column needs both a constant and an entry in the matching CREATE string.
 */
public class DbHelper extends SQLiteOpenHelper {

	// information about the database
	public static final String DATABASE_NAME = "bravanor.db";
	/**
	 * Raising this number is the only way an installed database picks up a changed CREATE string,
	 * because onCreate never runs again for an existing file; any increase triggers onUpgrade and
	 * wipes stored rows.
	 */
	public static final int DATABASE_VERSION = 8;
	/**
	 * Set by the constructor to the writable connection; it is public and not final, so every
	 * holder of the helper reads, and may replace, the same reference.
	 */
	public SQLiteDatabase db = null;

	// table article
	public static final String TABLE_ARTICLE = "article";

	public static final String ARTICLE_COLUMN_ID = "id";
	public static final String ARTICLE_COLUMN_TITLE = "title";
	public static final String ARTICLE_COLUMN_VIGNETTE = "vignette";
	public static final String ARTICLE_COLUMN_IMAGE = "image";
	public static final String ARTICLE_COLUMN_CHAPEAU = "chapeau";
	public static final String ARTICLE_COLUMN_DESCRIPTION = "description";
	public static final String ARTICLE_COLUMN_LINK = "link";
	public static final String ARTICLE_COLUMN_PUBDATE = "pubdate";
	public static final String ARTICLE_COLUMN_TYPE = "type";
	public static final String ARTICLE_COLUMN_FLUX = "flux";
	/**
	 * Has TEXT affinity in CREATE_TABLE_ARTICLE, so a number written here is stored in its text
	 * form, e.g. 1 is kept as "1".
	 */
	public static final String ARTICLE_COLUMN_FAVORITE = "favorite";
	public static final String ARTICLE_COLUMN_SPORT = "sport";

	// table match
	public static final String TABLE_MATCH = "match";

	public static final String MATCH_COLUMN_ID = "id";
	/**
	 * ref is a plain INTEGER with no UNIQUE constraint, so inserting the same ref twice gives two
	 * rows with different autoincrement ids.
	 */
	public static final String MATCH_COLUMN_REF = "ref";
	public static final String MATCH_COLUMN_JOURNEE = "journee";
	public static final String MATCH_COLUMN_DATE = "date";
	public static final String MATCH_COLUMN_DATE_DAY = "dateDay";
	public static final String MATCH_COLUMN_TEAMHOME = "clubDomicile";
	public static final String MATCH_COLUMN_TEAMAWAY = "clubExterieur";
	public static final String MATCH_COLUMN_TEAMHOME_ID = "homeTeamID";
	public static final String MATCH_COLUMN_TEAMAWAY_ID = "awayTeamID";
	public static final String MATCH_COLUMN_DATEMATCHREPORTE = "dateMatchReporte";
	/**
	 * The goal columns have no NOT NULL or DEFAULT, so a row inserted without them holds NULL
	 * rather than 0.
	 */
	public static final String MATCH_COLUMN_NBGOALTEAMHOME = "nbButClubDomicile";
	public static final String MATCH_COLUMN_NBGOALTEAMAWAY = "nbButClubExterieur";
	public static final String MATCH_COLUMN_TV = "tv";
	public static final String MATCH_COLUMN_COMPETITION = "competition";

	// table photo
	public static final String TABLE_PHOTO = "photo";

	public static final String PHOTO_COLUMN_ID = "id";
	public static final String PHOTO_COLUMN_TITLE = "title";
	public static final String PHOTO_COLUMN_IMAGE = "image";
	public static final String PHOTO_COLUMN_DATE = "date";

	// table program
	public static final String TABLE_PROGRAM = "program";

	public static final String PROGRAM_COLUMN_ID = "id";
	public static final String PROGRAM_COLUMN_TV = "tv";
	public static final String PROGRAM_COLUMN_TITLE = "title";
	public static final String PROGRAM_COLUMN_IMAGE = "image";
	public static final String PROGRAM_COLUMN_DATE = "date";
	public static final String PROGRAM_COLUMN_HOME = "home";
	public static final String PROGRAM_COLUMN_AWAY = "away";
	public static final String PROGRAM_COLUMN_TYPE = "type";
	public static final String PROGRAM_COLUMN_DESCRIPTION = "description";
	public static final String PROGRAM_COLUMN_COMPETITION = "competition";
	public static final String PROGRAM_COLUMN_SPORT = "sport";

	// table video
	public static final String TABLE_VIDEO = "video";

	public static final String VIDEO_COLUMN_ID = "id";
	public static final String VIDEO_COLUMN_TITLE = "title";
	public static final String VIDEO_COLUMN_DESCRIPTION = "description";
	public static final String VIDEO_COLUMN_DATE = "date";
	public static final String VIDEO_COLUMN_THUMBNAIL = "thumbnail";
	public static final String VIDEO_COLUMN_CATEGORY = "category";
	/**
	 * Links are kept in six fixed columns, so a video row holds at most six links.
	 */
	public static final String VIDEO_COLUMN_LINK1 = "link1";
	public static final String VIDEO_COLUMN_LINK2 = "link2";
	public static final String VIDEO_COLUMN_LINK3 = "link3";
	public static final String VIDEO_COLUMN_LINK4 = "link4";
	public static final String VIDEO_COLUMN_LINK5 = "link5";
	public static final String VIDEO_COLUMN_LINK6 = "link6";

	// table incident
	public static final String TABLE_INCIDENT = "incident";
	/**
	 * Unlike the other tables, this id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. A
	 * caller may supply the id, and inserting an id that already exists fails with a constraint
	 * error instead of adding a row.
	 */
	public static final String INCIDENT_COLUMN_ID = "id";
	/**
	 * No FOREIGN KEY is declared, so an incident may carry an idMatch with no match row, and
	 * deleting a match leaves its incidents in place.
	 */
	public static final String INCIDENT_COLUMN_IDMATCH = "idMatch";
	public static final String INCIDENT_COLUMN_TYPE = "type";
	public static final String INCIDENT_COLUMN_INFO = "info";
	public static final String INCIDENT_COLUMN_PLAYER = "player";
	public static final String INCIDENT_COLUMN_PLAYEROUT = "playerOut";
	public static final String INCIDENT_COLUMN_MINUTE = "minute";
	public static final String INCIDENT_COLUMN_TEAM = "team";

	// create table SQL statements
	public static final String CREATE_TABLE_ARTICLE = "CREATE TABLE "
			+ TABLE_ARTICLE + " (" + ARTICLE_COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + ARTICLE_COLUMN_TITLE
			+ " TEXT," + ARTICLE_COLUMN_VIGNETTE + " TEXT,"
			+ ARTICLE_COLUMN_IMAGE + " TEXT," + ARTICLE_COLUMN_CHAPEAU
			+ " TEXT," + ARTICLE_COLUMN_DESCRIPTION + " TEXT,"
			+ ARTICLE_COLUMN_LINK + " TEXT," + ARTICLE_COLUMN_PUBDATE
			+ " INTEGER," + ARTICLE_COLUMN_TYPE + " TEXT,"
			+ ARTICLE_COLUMN_FLUX + " TEXT," + ARTICLE_COLUMN_FAVORITE
			+ " TEXT," + ARTICLE_COLUMN_SPORT + " TEXT" + ");";

	/**
	 * Column order here puts the two goal counts before dateMatchReporte, unlike the constant
	 * order above; code that reads columns by index must follow this string.
	 */
	public static final String CREATE_TABLE_MATCH = "CREATE TABLE "
			+ TABLE_MATCH + " (" + MATCH_COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + MATCH_COLUMN_REF
			+ " INTEGER," + MATCH_COLUMN_JOURNEE + " INTEGER,"
			+ MATCH_COLUMN_DATE + " INTEGER," + MATCH_COLUMN_DATE_DAY
			+ " TEXT," + MATCH_COLUMN_TEAMHOME + " TEXT,"
			+ MATCH_COLUMN_TEAMAWAY + " TEXT," + MATCH_COLUMN_TEAMHOME_ID
			+ " INTEGER," + MATCH_COLUMN_TEAMAWAY_ID + " INTEGER,"
			+ MATCH_COLUMN_NBGOALTEAMHOME + " INTEGER,"
			+ MATCH_COLUMN_NBGOALTEAMAWAY + " INTEGER,"
			+ MATCH_COLUMN_DATEMATCHREPORTE + " INTEGER," + MATCH_COLUMN_TV
			+ " TEXT," + MATCH_COLUMN_COMPETITION + " TEXT" + ");";

	public static final String CREATE_TABLE_PHOTO = "CREATE TABLE "
			+ TABLE_PHOTO + " (" + PHOTO_COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + PHOTO_COLUMN_TITLE
			+ " TEXT," + PHOTO_COLUMN_IMAGE + " TEXT," + PHOTO_COLUMN_DATE
			+ " INTEGER" + ");";

	public static final String CREATE_TABLE_PROGRAM = "CREATE TABLE "
			+ TABLE_PROGRAM + " (" + PROGRAM_COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + PROGRAM_COLUMN_TV
			+ " TEXT," + PROGRAM_COLUMN_TITLE + " TEXT," + PROGRAM_COLUMN_IMAGE
			+ " TEXT," + PROGRAM_COLUMN_DATE + " INTEGER," + PROGRAM_COLUMN_HOME
			+ " TEXT," + PROGRAM_COLUMN_AWAY + " TEXT," + PROGRAM_COLUMN_TYPE
			+ " TEXT," + PROGRAM_COLUMN_DESCRIPTION + " TEXT,"
			+ PROGRAM_COLUMN_COMPETITION + " TEXT," + PROGRAM_COLUMN_SPORT
			+ " TEXT" + ");";

	public static final String CREATE_TABLE_VIDEO = "CREATE TABLE "
			+ TABLE_VIDEO + " (" + VIDEO_COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + VIDEO_COLUMN_TITLE
			+ " TEXT," + VIDEO_COLUMN_DESCRIPTION + " TEXT,"
			+ VIDEO_COLUMN_DATE + " INTEGER," + VIDEO_COLUMN_THUMBNAIL
			+ " TEXT," + VIDEO_COLUMN_CATEGORY + " TEXT,"
			+ VIDEO_COLUMN_LINK1 + " TEXT," + VIDEO_COLUMN_LINK2 + " TEXT,"
			+ VIDEO_COLUMN_LINK3 + " TEXT," + VIDEO_COLUMN_LINK4 + " TEXT,"
			+ VIDEO_COLUMN_LINK5 + " TEXT," + VIDEO_COLUMN_LINK6 + " TEXT"

			+ ");";

	public static final String CREATE_TABLE_INCIDENT = "CREATE TABLE "
			+ TABLE_INCIDENT + " (" + INCIDENT_COLUMN_ID + " INTEGER PRIMARY KEY,"
			+ INCIDENT_COLUMN_IDMATCH + " INTEGER," + INCIDENT_COLUMN_TYPE + " TEXT,"
			+ INCIDENT_COLUMN_INFO + " TEXT," + INCIDENT_COLUMN_PLAYER + " TEXT,"
			+ INCIDENT_COLUMN_PLAYEROUT + " TEXT,"
			+ INCIDENT_COLUMN_MINUTE + " INTEGER,"
			+ INCIDENT_COLUMN_TEAM + " INTEGER" + ");";

	/**
	 * Protected, so it can be called only from subclasses or classes in this package; the null
	 * cursor factory selects the default cursor.
	 */
	protected DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here runs onCreate or onUpgrade synchronously inside the constructor, so the
		// first construction does disk work and throws if the file cannot be opened.
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called only when bravanor.db does not exist yet; every table must be created here, since
		// no migration adds a missing one later.
		Log.d("BravaNor", "DatabaseHelper onCreate called");
		// creating required tables
		db.execSQL(CREATE_TABLE_ARTICLE);
		db.execSQL(CREATE_TABLE_MATCH);
		db.execSQL(CREATE_TABLE_PHOTO);
		db.execSQL(CREATE_TABLE_PROGRAM);
		db.execSQL(CREATE_TABLE_VIDEO);
		db.execSQL(CREATE_TABLE_INCIDENT);
	}

	/**
	 * Runs when the file's stored version is below DATABASE_VERSION. oldVersion and newVersion are
	 * not read, so an upgrade from 7 to 8 and one from 3 to 8 both drop every row, saved favorites
	 * included, and rebuild empty tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("BravaNor", "database upgrade requested, ignored.");
		// On efface tout et on recommence...
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTICLE);
		// IF EXISTS keeps the drop from failing when the old file lacks one of the tables.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATCH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROGRAM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INCIDENT);

		// Create tables again
		onCreate(db);
	}

}
