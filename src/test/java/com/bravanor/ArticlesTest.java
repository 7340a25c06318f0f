/*
 * Tests the article lists, opened as ContentActivity page 0 for a type. It covers paging and the
 * sport filter, the refresh action, where a tapped La Une row leads, and the favourite-sports
 * dialog behind the favorite type. list builds and settles the page, and tap clicks a row and
 * returns the intent it started. Sports are saved as slash-terminated ids in the BravaNor
 * preferences.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bravanor.service.UpdateArticle;
import com.bravanor.service.UpdateMatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The article lists: loading, paging, the sport list and where a tap leads. */
public class ArticlesTest extends WithFeeds {

    private ContentActivity list(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", 0).putExtra("type", type);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static Intent tap(ContentActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The click passes no row view; position and id are both the row index.
        list.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articleListSyncsPagesAndReloadsForTheChosenSport() throws Exception {
        ContentActivity activity = list("article");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // A first page of ten rows, also saved to the database under Tous Sports.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(10, UpdateArticle.getFromDatabase(activity, "article", "Tous Sports").size());

        // Selecting the last row loads the next page: 10 plus 2 gives 12.
        list.setSelection(9);
        settle();
        assertEquals(12, list.getAdapter().getCount());

        // Navigation item 1 picks Football, which the feed fills with 2 articles; item 0 is picked
        // again at the end.
        activity.onNavigationItemSelected(1, 1);
        settle();
        assertEquals("Football", activity.getTypeSport());
        assertEquals(2, list.getAdapter().getCount());
        activity.onNavigationItemSelected(0, 0);
    }

    /** Refreshes La Une from a feed holding only one item with this link. */
    private static void refreshWithOneItem(ContentActivity activity, String link) throws Exception {
        // The feed is swapped only while the lambda runs; menu item 1, wrapped for
        // ActionBarSherlock, is the refresh action.
        withLaUneItems("<item><title>Seule nouvelle</title><pubDate>Sat Dec 12 08:00:00 +0100 2026</pubDate><link>" + link + "</link></item>",
                () -> {
                    activity.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(1)));
                    settle();
                });
    }

    @Test
    public void theRefreshActionSyncsThePageAgain() throws Exception {
        ContentActivity activity = list("laune");
        refreshWithOneItem(activity, "http://www.sport.fr/a.html");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The single item replaces the earlier list rather than adding to it.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aChampionsLeagueTableLinkOpensItsOwnPage() throws Exception {
        ContentActivity activity = list("laune");
        // A link in this marked form opens a table page, sport_position 12, rather than an
        // article.
        refreshWithOneItem(activity, "%%football&gt;champions-league%%");
        assertEquals(12, tap(activity, 0).getIntExtra("sport_position", -1));
    }

    @Test
    public void aTapOpensTheArticleTheResultsOrTheMatch() throws Exception {
        ContentActivity activity = list("laune");
        Intent article = tap(activity, 0);
        // Row 0 is a plain article: page 5 with its position and list type.
        assertEquals(5, article.getIntExtra("page", -1));
        assertEquals(0, article.getIntExtra("article_position", -1));
        assertEquals("laune", article.getStringExtra("article_type"));

        // Row 1 opens results, page 4, with sport 12 and the phase; row 2 opens a table with sport
        // 1 and no phase.
        Intent results = tap(activity, 1);
        assertEquals(4, results.getIntExtra("page", -1));
        assertEquals(12, results.getIntExtra("sport_position", -1));
        assertEquals("8e-de-finale", results.getStringExtra("phase"));

        Intent table = tap(activity, 2);
        assertEquals(1, table.getIntExtra("sport_position", -1));
        assertNull(table.getStringExtra("phase"));

        // Row 3 opens the match page, 7, passing the match through the static
        // UpdateMatch.currentMatchRef rather than an extra.
        Intent match = tap(activity, 3);
        assertEquals(7, match.getIntExtra("page", -1));
        assertEquals(1001, UpdateMatch.currentMatchRef);
    }

    @Test
    public void myTeamAsksForSportsAndRefusesAnEmptyChoice() throws Exception {
        // With no saved sports, the favorite list opens the sports dialog under the tag dialog. An
        // empty choice shows a toast and leaves the dialog open.
        ContentActivity activity = list("favorite");
        SelectMyFavoriteSportsDialogFragment dialog = (SelectMyFavoriteSportsDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.button_select_team).performClick();
        assertEquals("Choisissez au moins un sport.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ListView sports = dialog.getView().findViewById(R.id.list_select_team);
        // Rows 0 and 2 are sports 1 and 3, saved as 1/3/, and the list then holds their 4
        // articles.
        sports.performItemClick(null, 0, 0);
        sports.performItemClick(null, 2, 2);
        dialog.getView().findViewById(R.id.button_select_team).performClick();
        settle();
        assertEquals("1/3/", activity.getSharedPreferences("BravaNor", 0).getString("MY_SPORTS", ""));
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void theSportsDialogComesBackAfterARotationAndStillSaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", 0).putExtra("type", "favorite");
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        settle();
        // recreate destroys and rebuilds the activity as a rotation does; the dialog must come
        // back and still save its choice, here 1/.
        controller.recreate();
        settle();
        ContentActivity activity = controller.get();
        SelectMyFavoriteSportsDialogFragment dialog = (SelectMyFavoriteSportsDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog");
        ((ListView) dialog.getView().findViewById(R.id.list_select_team)).performItemClick(null, 0, 0);
        dialog.getView().findViewById(R.id.button_select_team).performClick();
        settle();
        assertEquals("1/", activityPrefs().getString("MY_SPORTS", ""));
    }

    @Test
    public void myTeamDoesNotPage() throws Exception {
        // Five saved sports give ten rows, and selecting the last row must not load more: the
        // count stays 10.
        activityPrefs().edit().putString("MY_SPORTS", "1/2/3/4/5/").commit();
        ContentActivity activity = list("favorite");
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        settle();
        assertEquals(10, list.getAdapter().getCount());
    }

    private static android.content.SharedPreferences activityPrefs() {
        // Same preferences file as the activity; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("BravaNor", 0);
    }
}
