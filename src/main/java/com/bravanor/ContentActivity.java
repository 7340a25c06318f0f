/*
 * Picks one page fragment from the launching intent's "page" extra and puts it in a single
 * full-screen frame. When the activity is recreated, it reuses the fragment that the fragment
 * manager restored. The action bar's up and refresh actions and Back are passed to that fragment
 * through MyContentFragment or MyContentListFragment; any other page simply finishes with a slide
 * animation. On the article web view, horizontal flings and single taps are intercepted before the
 * views receive them. The sport choice and the media controller are static, so every instance in
 * the process shares them and the sport list reopens on the last sport chosen.
 */
package com.bravanor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bravanor.constants.Constants;
import com.bravanor.matchstv.FragmentProgram;
import com.bravanor.service.UpdateArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts every content page, chosen by the "page" extra (Constants.PAGE_*); without it, the home
 * menu. The action bar carries the refresh action and, on the article list, the sport list.
 */
public class ContentActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener {

	/**
	 * Item id of the refresh action. It only has to differ from android.R.id.home, which
	 * onOptionsItemSelected checks first.
	 */
	private static final int MENU_REFRESH = 1;

	/** The sports that UpdateArticle.synchronization knows, in the action bar's list. */
	private static final String[] SPORTS = { "Tous Sports", "Football", "Rugby", "Tennis", "Basket/Hand/Volley",
			"Auto-moto", "Cyclisme", "Golf", "Sports d'hiver" };

	/**
	 * Static, so the chosen sport carries over to later ContentActivity instances in the same
	 * process. setCurrentArticle passes it to UpdateArticle to pick the article list.
	 */
	private static String typeSport = SPORTS[0];
	/**
	 * Static and set from outside through setmMedia. onPause hides it, so it is not left shown
	 * once the activity is paused.
	 */
	private static MediaController mMedia;

	/**
	 * The page shown. The refresh, Back and touch paths all dispatch on its runtime type.
	 */
	public Fragment fragment;
	public List<AbMenu> dataMenuResults;
	/**
	 * The competition of a results page, picked from dataMenuResults by sport_position. It is null
	 * on every other page.
	 */
	private AbMenu abMenuResults;
	private GestureDetector gestureDetector;

	/**
	 * One competition of the results menu: its sport, league, icon, type ("rank" for a table,
	 * anything else for results) and feed.
	 */
	public static class AbMenu {
		private String sport;
		private String league;
		private int icon;
		private String type;
		private String flux;

		public AbMenu(String sport, String league, int icon, String type, String flux) {
			this.sport = sport;
			this.league = league;
			this.icon = icon;
			this.type = type;
			this.flux = flux;
		}

		public String getSport() {
			return sport;
		}

		public String getLeague() {
			return league;
		}

		public int getIcon() {
			return icon;
		}

		public String getType() {
			return type;
		}

		public String getFlux() {
			return flux;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before the content is set. Without it, the indeterminate progress that
		// setProgressBar toggles has no window feature to appear in.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.content);
		setContentView(content);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Built before the switch because the results case indexes into it.
		dataMenuResults = buildMenuResults();

		Bundle extras = getIntent().getExtras();
		// -1 means no page was asked for, which opens the home menu. Since case -1 is its own
		// label, no PAGE_* constant can equal -1, so every other case runs with non-null extras,
		// as the results and article cases rely on.
		int page = extras == null ? -1 : extras.getInt("page", -1);
		String type = extras == null ? null : extras.getString("type");
		switch (page) {
		case Constants.PAGE_LIST_ARCTICLE:
			// Only the article type gets the sport spinner; other lists on this page keep the
			// title.
			if (Constants.TYPE_ARTICLE.equals(type)) {
				showSportList();
			}
			fragment = new FragmentListArticles();
			break;
		case Constants.PAGE_LIST_VIDEO:
			fragment = new FragmentVideoPager();
			break;
		case Constants.PAGE_PROGRAM:
			fragment = new FragmentProgram();
			break;
		case Constants.PAGE_RESULTS:
			// sport_position is an index in buildMenuResults' order: 3 gives "Ligue 2 -
			// Classement", and a missing extra gives 0, "Ligue 1 - Résultats".
			abMenuResults = dataMenuResults.get(extras.getInt("sport_position", 0));
			setTitle(abMenuResults.getLeague());
			fragment = new FragmentResults();
			break;
		case Constants.PAGE_ARTICLE:
			// Runs before the fragment is created, so UpdateArticle already holds the article to
			// show.
			setCurrentArticle(extras);
			fragment = new FragmentArticleWebview();
			break;
		case Constants.PAGE_VIDEO:
			fragment = new FragmentVideo();
			break;
		case Constants.PAGE_MATCH_DETAILS:
			fragment = new FragmentMatchDetails();
			break;
		case Constants.PAGE_LIST_SPORTS_RESULTS_RANK:
			fragment = new FragmentListResultsRanks();
			break;
		case -1:
			fragment = new FragmentTitles();
			break;
		// An unknown page leaves fragment null. Nothing is shown, refresh does nothing, and Back
		// finishes the activity.
		default:
			break;
		}
		// Adding the fragment only on a fresh start keeps a recreated activity from stacking a
		// second copy over the restored one.
		if (fragment != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
		} else if (savedInstanceState != null) {
			// recreated (a rotation): the fragment manager has brought the page back
			fragment = getSupportFragmentManager().findFragmentById(R.id.content);
		}

		// The casts in this listener hold because dispatchTouchEvent feeds the detector only while
		// fragment is a FragmentArticleWebview.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float dx = e2.getX() - e1.getX();
				// A fling counts only if it moves at least 100 pixels sideways and more sideways
				// than vertically. dx = -150 with dy = 40 swipes, while dx = 80, or dx = 120 with
				// dy = 200, is left to the views.
				if (Math.abs(dx) < 100 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// A leftward fling goes to the next article and a rightward one to the previous.
				if (dx < 0) {
					((FragmentArticleWebview) fragment).nextArticle();
				} else {
					((FragmentArticleWebview) fragment).prevArticle();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				((FragmentArticleWebview) fragment).hideOrShowMenuBar();
				return true;
			}
		});
	}

	/** Makes the article of the extras UpdateArticle's current one, from the database if its list is not in memory. */
	private void setCurrentArticle(Bundle extras) {
		// Without article_type, UpdateArticle's current article is left as it was.
		String articleType = extras.getString("article_type");
		if (articleType == null) {
			return;
		}
		int position = extras.getInt("article_position", 0);
		try {
			List<?> list = UpdateArticle.getList(articleType);
			// The in-memory list is reloaded from the database when it is missing or too short for
			// the position, e.g. position 5 with 5 items. Notification articles are never reloaded
			// here.
			if (!Constants.TYPE_NOTIFICATION.equals(articleType) && (list == null || list.size() <= position)) {
				UpdateArticle.getFromDatabase(this, articleType, typeSport);
			}
			UpdateArticle.setCurrentArticle(this, position, articleType, typeSport);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSportList() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SPORTS);
		actionBar.setListNavigationCallbacks(adapter, this);
		// Selects the sport left from an earlier choice, so the spinner matches typeSport.
		for (int i = 0; i < SPORTS.length; i++) {
			if (SPORTS[i].equals(typeSport)) {
				actionBar.setSelectedNavigationItem(i);
			}
		}
	}

	/** A sport chosen in the action bar's list reloads the article list for it. */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Choosing the sport already stored, such as the one showSportList reselects, changes
		// nothing, so the list is not rebuilt for it.
		if (!SPORTS[itemPosition].equals(typeSport)) {
			typeSport = SPORTS[itemPosition];
			// Only the article list reloads; other pages keep their content while the new sport is
			// stored for later use.
			if (fragment instanceof FragmentListArticles) {
				((FragmentListArticles) fragment).init();
			}
		}
		return true;
	}

	/** The competitions, in the order of the sport_position numbers that the pages send. */
	private List<AbMenu> buildMenuResults() {
		// Each football league adds two entries, results then standings, so the leagues take
		// positions 0–11 in pairs (Bundesliga at 10 and 11). The cups follow at 12–15, rugby at
		// 16–19, then Formule 1, tennis, basket, handball and volley at 20–24. Inserting an entry
		// shifts every later sport_position.
		List<AbMenu> menu = new ArrayList<AbMenu>();
		String[][] football = { { "Ligue 1", Constants.WS_FOOTBALL_LIGUE1, Constants.WS_FOOTBALL_LIGUE1_RANK },
				{ "Ligue 2", Constants.WS_FOOTBALL_LIGUE2, Constants.WS_FOOTBALL_LIGUE2_RANK },
				{ "Premier League", Constants.WS_FOOTBALL_PREMIER_LEAGUE, Constants.WS_FOOTBALL_PREMIER_LEAGUE_RANK },
				{ "Liga", Constants.WS_FOOTBALL_LIGA, Constants.WS_FOOTBALL_LIGA_RANK },
				{ "Calcio", Constants.WS_FOOTBALL_CALCIO, Constants.WS_FOOTBALL_CALCIO_RANK },
				{ "Bundesliga", Constants.WS_FOOTBALL_BUNDESLIGA, Constants.WS_FOOTBALL_BUNDESLIGA_RANK } };
		for (String[] league : football) {
			menu.add(new AbMenu("Football", league[0] + " - Résultats", R.drawable.foot, "results", league[1]));
			menu.add(new AbMenu("Football", league[0] + " - Classement", R.drawable.foot, "rank", league[2]));
		}
		menu.add(new AbMenu("Football", "Ligue des Champions", R.drawable.foot, "results", Constants.WS_FOOTBALL_LIGUEDESCHAMPIONS_GROUPE));
		menu.add(new AbMenu("Football", "Europa League", R.drawable.foot, "results", Constants.WS_FOOTBALL_EUROPALEAGUE_GROUPE));
		menu.add(new AbMenu("Football", "Coupe de France", R.drawable.foot, "results", Constants.WS_FOOTBALL_COUPEDEFRANCE_32));
		menu.add(new AbMenu("Football", "Coupe de la ligue", R.drawable.foot, "results", Constants.WS_FOOTBALL_COUPEDELALIGUE_16));
		menu.add(new AbMenu("Rugby", "Top 14 - Classement", R.drawable.rugby2, "rank", Constants.WS_RUGBY_TOP14));
		menu.add(new AbMenu("Rugby", "Top 14 - Résultats", R.drawable.rugby2, "results", Constants.WS_RUGBY_RESULTS));
		menu.add(new AbMenu("Rugby", "Six Nations - Classement", R.drawable.rugby2, "rank", Constants.WS_RUGBY_SIX_NATIONS));
		menu.add(new AbMenu("Rugby", "Six Nations - Résultats", R.drawable.rugby2, "results", Constants.WS_RUGBY_RESULTS_SIX_NATIONS));
		menu.add(new AbMenu("Formule 1", "Classement des pilotes", R.drawable.auto_moto, "rank", Constants.WS_FORMULE1_RANK));
		menu.add(new AbMenu("Tennis", "Résultats", R.drawable.tennis, "results", Constants.WS_TENNIS_LIVE));
		menu.add(new AbMenu("Basket", "Pro A - Classement", R.drawable.basket_hand_volley, "rank", Constants.WS_BASKET_RANK));
		menu.add(new AbMenu("Handball", "D1 - Classement", R.drawable.basket_hand_volley, "rank", Constants.WS_HANDBALL_RANK));
		menu.add(new AbMenu("Volley", "Ligue A - Classement", R.drawable.basket_hand_volley, "rank", Constants.WS_VOLLEY_RANK));
		return menu;
	}

	/**
	 * Null unless the page is the results page.
	 */
	public AbMenu getAbMenuResults() {
		return abMenuResults;
	}

	public String getTypeSport() {
		return typeSport;
	}

	public static void setmMedia(MediaController media) {
		mMedia = media;
	}

	/**
	 * Works because onCreate requested the indeterminate progress feature.
	 * MyContentFragment.setProgressBar routes the pages' progress here.
	 */
	public void setProgressBar(Boolean refresh) {
		setSupportProgressBarIndeterminateVisibility(refresh);
	}

	public void finishActivity() {
		finish();
		// Called right after finish, so the activity closes with the slide animation instead of
		// the default one.
		overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A gesture the detector consumes never reaches the web view; every other event is
		// dispatched as usual.
		if (fragment instanceof FragmentArticleWebview && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Shown in the bar at all times, never in the overflow.
		menu.add(0, MENU_REFRESH, 0, R.string.refresh).setIcon(android.R.drawable.ic_popup_sync)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up behaves exactly like Back, so it also goes through the page.
			onBackPressed();
			return true;
		} else if (item.getItemId() == MENU_REFRESH) {
			// Pages outside both base classes ignore refresh, but the item still counts as
			// handled.
			if (fragment instanceof MyContentFragment) {
				((MyContentFragment) fragment).sync();
			} else if (fragment instanceof MyContentListFragment) {
				((MyContentListFragment) fragment).sync();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The page handles Back itself; only pages outside both base classes close the activity
		// directly.
		if (fragment instanceof MyContentFragment) {
			((MyContentFragment) fragment).back();
		} else if (fragment instanceof MyContentListFragment) {
			((MyContentListFragment) fragment).back();
		} else {
			finishActivity();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMedia != null) {
			mMedia.hide();
		}
	}
}
