/*
 * Holds the application's fixed values as public static fields, read by name with no instance
 * needed: the app name and log tag, alarm timings in minutes, content-type keys, integer page
 * codes, and feed endpoint strings grouped by sport, competition and round. It also holds logo
 * base paths, preference store names and social profile links. All fields are final except
 * GOOGLE_PLUS and TWITTER, so those two are the only values here that code can change at run time.
 */
package com.bravanor.constants;

/**
 *
 * Constantes de l'application
 * 
 * 
 */
public class Constants {
	// Informations de l'application
	public static final String APP_NAME_WS= "bravanor";
	/**
	 * APP_NAME differs from APP_NAME_WS only in letter case, so string comparisons that use equals
	 * treat them as different values.
	 */
	public static final String APP_NAME = "BravaNor";
	/**
	 * LOG_TAG has the same text as APP_NAME but is a separate constant, so changing one leaves the
	 * other as it is.
	 */
	public static final String LOG_TAG = "BravaNor";

    /**
     * Minutes, not milliseconds: a caller that needs milliseconds multiplies by 60000, so 5
     * becomes 300000.
     */
    public static final int MINUTES_TO_START_ALARM_RSS = 5; // en minutes
    /**
     * Traced the same way, 30 minutes is 1800000 milliseconds, which is six times the start delay
     * above.
     */
    public static final int MINUTES_ALARM_RSS = 30; // en minutes
	/**
	 * A plain count with no unit given; it is an int, so any comparison against it is exact
	 * integer equality or ordering.
	 */
	public static final int SHOW_RATE_DIALOG_NUMBER = 100;

    /**
     * These keys are lowercase literals, and equals is case-sensitive, so "Article" would not
     * match TYPE_ARTICLE.
     */
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_LA_UNE = "laune";

	// Numéro de code des différentes pages
	public static final int PAGE_LIST_ARCTICLE = 0;
	/**
	 * Page codes run from 0 to 8 with no gap and no repeat, so each value names one page; a new
	 * page given a value already in use would share that code with an existing page.
	 */
	public static final int PAGE_LIST_VIDEO = 1;
	public static final int PAGE_PHOTO = 2;
	public static final int PAGE_PROGRAM = 3;
	public static final int PAGE_RESULTS = 4;
	public static final int PAGE_ARTICLE = 5;
	public static final int PAGE_VIDEO = 6;
	public static final int PAGE_MATCH_DETAILS = 7;
	public static final int PAGE_LIST_SPORTS_RESULTS_RANK = 8;

	// Web services
	public static final String WS_ARTICLE_LA_UNE = "http://www.sport.fr/RSS/HOME.xml";
	/**
	 * WS_ARTICLE is a leading substring of every sport feed in this group except
	 * WS_ARTICLE_LA_UNE, so a startsWith test against WS_ARTICLE also matches those sport feeds.
	 */
	public static final String WS_ARTICLE_FOOTBALL = "http://www.sport.fr/RSS/totalfootball";
	public static final String WS_ARTICLE_TENNIS = "http://www.sport.fr/RSS/totaltennis";
	public static final String WS_ARTICLE_RUGBY = "http://www.sport.fr/RSS/totalrugby";
	public static final String WS_ARTICLE_BHV = "http://www.sport.fr/RSS/totalbaskethandvolley";
	public static final String WS_ARTICLE_SPORTSHIVER = "http://www.sport.fr/RSS/totalhiver";
	public static final String WS_ARTICLE_CYCLISME = "http://www.sport.fr/RSS/totalcyclisme";
	public static final String WS_ARTICLE_GOLF = "http://www.sport.fr/RSS/totalgolf";
	public static final String WS_ARTICLE_AUTOMOTO = "http://www.sport.fr/RSS/totalautomoto";
	public static final String WS_ARTICLE = "http://www.sport.fr/RSS/total";
	
	/**
	 * Unlike the category feeds above, each results feed here ends in an XML file name, one per
	 * league.
	 */
	public static final String WS_FOOTBALL_BUNDESLIGA = "http://www.sport.fr/RSS/resultats/bundesliga-resultats.xml";
	public static final String WS_FOOTBALL_CALCIO = "http://www.sport.fr/RSS/resultats/calcio-resultats.xml";
	public static final String WS_FOOTBALL_LIGA = "http://www.sport.fr/RSS/resultats/liga-resultats.xml";
	public static final String WS_FOOTBALL_PREMIER_LEAGUE = "http://www.sport.fr/RSS/resultats/premier-league-resultats.xml";
	
	/**
	 * Cup results come as one feed per round, so showing a whole competition means fetching each
	 * round's constant separately.
	 */
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_DEMI = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-demi-finales.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_QUART = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-quart-de-finale.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_8E = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-8e-de-finale.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_BARRAGE = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-barrages.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_1T = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-1er-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_2T = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-2eme-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_3T = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-3eme-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_GROUPE = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-phase-de-groupes.xml";
	public static final String WS_FOOTBALL_LIGUEDESCHAMPIONS_FINALE = "http://www.sport.fr/RSS/resultats/ligue-des-champions-resultats-finale.xml";
	
	/**
	 * This list has a 16e round and a 1er tour, while the group above has barrages and the finale
	 * but no 16e round, so the two competitions do not share the same set of rounds.
	 */
	public static final String WS_FOOTBALL_EUROPALEAGUE_DEMI = "http://www.sport.fr/RSS/resultats/europa-league-resultats-demi-finales.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_QUART = "http://www.sport.fr/RSS/resultats/europa-league-resultats-quart-de-finale.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_8E = "http://www.sport.fr/RSS/resultats/europa-league-resultats-8e-de-finale.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_16E = "http://www.sport.fr/RSS/resultats/europa-league-resultats-16e-de-finale.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_BARRAGE = "http://www.sport.fr/RSS/resultats/europa-league-resultats-barrages.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_3T = "http://www.sport.fr/RSS/resultats/europa-league-resultats-3eme-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_2T = "http://www.sport.fr/RSS/resultats/europa-league-resultats-2eme-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_1T = "http://www.sport.fr/RSS/resultats/europa-league-resultats-1er-tour-preliminaire.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_GROUPE = "http://www.sport.fr/RSS/resultats/europa-league-resultats-phase-de-groupes.xml";
	public static final String WS_FOOTBALL_EUROPALEAGUE_FINALE = "http://www.sport.fr/RSS/resultats/europa-league-resultats-finale.xml";
	
	/**
	 * The two league feeds are single results files, while each cup below is split by round like
	 * the European ones.
	 */
	public static final String WS_FOOTBALL_LIGUE1 = "http://www.sport.fr/RSS/resultats/ligue-1-resultats.xml";
	public static final String WS_FOOTBALL_LIGUE2 = "http://www.sport.fr/RSS/resultats/ligue-2-resultats.xml";
	public static final String WS_FOOTBALL_COUPEDELALIGUE_DEMI = "http://www.sport.fr/RSS/resultats/coupe-de-la-ligue-resultats-demi-finales.xml";
	public static final String WS_FOOTBALL_COUPEDELALIGUE_QUART = "http://www.sport.fr/RSS/resultats/coupe-de-la-ligue-resultats-quart-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDELALIGUE_8 = "http://www.sport.fr/RSS/resultats/coupe-de-la-ligue-resultats-8e-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDELALIGUE_16 = "http://www.sport.fr/RSS/resultats/coupe-de-la-ligue-resultats-16e-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDELALIGUE_FINALE = "http://www.sport.fr/RSS/resultats/coupe-de-la-ligue-resultats-finale.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_DEMI = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-demi-finales.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_QUART = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-quart-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_8 = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-8e-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_32 = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-32e-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_16 = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-16e-de-finale.xml";
	public static final String WS_FOOTBALL_COUPEDEFRANCE_FINALE = "http://www.sport.fr/RSS/resultats/coupe-de-france-resultats-finale.xml";
	
	/**
	 * WS_MATCH and WS_INCIDENTS_FOOTBALL both end with a parameter name and "=", so the caller
	 * appends the value directly. WS_MATCH uses https while the feeds around it use http.
	 */
	public static final String WS_MATCH = "https://scores-backend.example/secure/rencontres?date=";
	public static final String WS_INCIDENTS_FOOTBALL = "http://football.sport.fr/cache/page/xml_match.php?ref_match=";
	public static final String WS_FORMULE1_RANK = "http://www.sport.fr/RSS/resultats/formule-1-classement.xml";
	
	/**
	 * Ranking feeds end in _RANK here, but the rugby constants below use other names for ranking
	 * tables.
	 */
	public static final String WS_FOOTBALL_LIGUE1_RANK  = "http://www.sport.fr/RSS/resultats/ligue-1-classement.xml";
	public static final String WS_FOOTBALL_LIGUE2_RANK  = "http://www.sport.fr/RSS/resultats/ligue-2-classement.xml";
	public static final String WS_FOOTBALL_CALCIO_RANK  = "http://www.sport.fr/RSS/resultats/calcio-classement.xml";
	public static final String WS_FOOTBALL_LIGA_RANK = "http://www.sport.fr/RSS/resultats/liga-classement.xml";
	public static final String WS_FOOTBALL_PREMIER_LEAGUE_RANK = "http://www.sport.fr/RSS/resultats/premier-league-classement.xml";
	public static final String WS_FOOTBALL_BUNDESLIGA_RANK = "http://www.sport.fr/RSS/resultats/bundesliga-classement.xml";
	
	/**
	 * Naming is mixed: WS_RUGBY_RESULTS and WS_RUGBY_RESULTS_SIX_NATIONS point to results files,
	 * while WS_RUGBY_TOP14 and WS_RUGBY_SIX_NATIONS point to ranking files.
	 */
	public static final String WS_RUGBY_RESULTS_SIX_NATIONS = "http://www.sport.fr/RSS/resultats/rugby-six-nations-resultats.xml";
	public static final String WS_RUGBY_RESULTS = "http://www.sport.fr/RSS/resultats/rugby-top-14-resultats.xml";
	public static final String WS_RUGBY_TOP14 = "http://www.sport.fr/RSS/resultats/rugby-top-14-classement.xml";
	public static final String WS_RUGBY_SIX_NATIONS = "http://www.sport.fr/RSS/resultats/rugby-six-nations-classement.xml";

	/**
	 * There is one ranking feed for each of basketball, handball and volleyball, and none has a
	 * results feed in this class.
	 */
	public static final String WS_BASKET_RANK = "http://www.sport.fr/RSS/resultats/basket-pro-a-classement.xml";
	public static final String WS_HANDBALL_RANK = "http://www.sport.fr/RSS/resultats/handball-d1-classement.xml";
	public static final String WS_VOLLEY_RANK = "http://www.sport.fr/RSS/resultats/volley-ligue-a-classement.xml";

	/**
	 * Tennis has a single results feed and no per-round or ranking variant.
	 */
	public static final String WS_TENNIS_LIVE = "http://www.sport.fr/RSS/resultats/tennis-resultats.xml";

	/**
	 * The gallery, program and notification feeds are complete addresses used as they are, with no
	 * trailing parameter to fill in.
	 */
	public static final String WS_GALLERY = "http://www.sport.fr/rss/JO2012gallerie.xml";
	public static final String WS_PROGRAM = "http://www.matchs.tv/rss_sports.php";
	public static final String WS_NOTIFICATION = "http://www.sport.fr/rss/alerte.xml";
	/**
	 * The query fixes limit at 10 and ends with an empty myteam parameter, so the caller appends
	 * the team value and cannot change the limit without editing this string.
	 */
	public static final String WS_MY_TEAM = "http://articles-backend.example/articles?action=get&type=article&limit=10&myteam=";

	// Liens video
	public static final String WS_VIDEO_BUZZ = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/CD2FF2CFBF0066F3E0440021281A8A86";
	/**
	 * Every video feed shares one base path and key segment, followed by a per-feed identifier;
	 * the identifiers differ in length and format, some with dashes, so treat each as an opaque
	 * value.
	 */
	public static final String WS_VIDEO_FOOT_FRANCAIS = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/60C73E3EB6994340B1C054FEA90C500";
	public static final String WS_VIDEO_RUGBY = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/82534A16B9BC45BBB300D4E199E3254";
	public static final String WS_VIDEO_CYCLISME = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/237bbfb5521149e7854a3e26ebacd928";
	public static final String WS_VIDEO_NBA = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/f81bab18-0699-4d77-9103-fefdac638de9";
	public static final String WS_VIDEO_SPORTSHIVER = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/9D4223BCA2E14A428C82A244CD92F26C";
	public static final String WS_VIDEO_ATHLETISME = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/a871ef2f687240f6bf884842b61007a6";
	public static final String WS_VIDEO_GOLF = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/EBC10FA04EB040C8A3069F11F2FB90A0";
	public static final String WS_VIDEO_TENNIS = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/4d045fd0-7a9a-4675-9597-3e5cf8ae5602";
	public static final String WS_VIDEO_AUTOMOTO = "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_PERFORM_KEY/1c89cc35c9654f6f983c2042e48dccc5";

	// Liens TopMercato
	public static final String WS_LOGO_ID_XMLSCORE_120 = "http://cdj.topmercato.com/images/clubs/120x120/";
	/**
	 * Each logo base ends with a slash, so a file name is appended directly. WS_LOGO_CLUB_TM has
	 * the same text as WS_LOGO_ID_XMLSCORE_60, so both give 60x60 images.
	 */
	public static final String WS_LOGO_ID_XMLSCORE_60 = "http://cdj.topmercato.com/images/clubs/60x60/";
	public static final String WS_LOGO_ID_XMLSCORE_40 = "http://cdj.topmercato.com/images/clubs/40x40/";
	public static final String WS_LOGO_CLUB_TM = "http://cdj.topmercato.com/images/clubs/60x60/";

	// Préférences
	public static final String PREFS_NAME = "BravaNor";
	/**
	 * A separate store name keeps alert preferences apart from the main preferences, so clearing
	 * one store leaves the other untouched.
	 */
	public static final String PREFS_NAME_ALERTS = "BravaNorAlerts";
	
	// Lien twitter et google plus
	public static String GOOGLE_PLUS = "https://plus.google.com/100000000000000000000/posts";
	/**
	 * GOOGLE_PLUS and TWITTER are not final, unlike the other fields, so any code can reassign
	 * them and every later reader sees the new value.
	 */
	public static String TWITTER = "https://twitter.com/exampleuser";
    /**
     * Ends with "?", so callers append key=value pairs without adding their own question mark.
     */
    public static final String WS_COMMUNITY_GET_NOTIFICATION = "https://community-backend.example/secure/notification?";
}
