/*
 * Tests the launcher's WebView, alarm, back handling and up navigation, and the page and type
 * extras that the home menu buttons send. It also checks that each ContentActivity page builds its
 * expected fragment. WebViewDebugging records the debugging flag through a Robolectric shadow, and
 * open supplies every extra the pages read.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.bravanor.matchstv.FragmentProgram;
import com.bravanor.model.Video;
import com.bravanor.service.UpdateArticle;
import com.bravanor.service.UpdateMatch;
import com.bravanor.service.UpdateVideo;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

/** The launcher, the home menu and every page of ContentActivity. */
public class AppStartTest extends WithFeeds {

    /** Keeps the last WebView debugging setting, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class WebViewDebugging extends ShadowWebView {
        /**
         * Null until the setter runs, so comparing with Boolean.FALSE fails both when debugging
         * was enabled and when it was never set.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Test
    @Config(shadows = WebViewDebugging.class)
    public void launcherShowsTheSiteWalksBackAndGoesUpToTheHomeMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(MainActivity.URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("remote debugging of a release build", Boolean.FALSE, WebViewDebugging.enabled);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(AlarmManager.class);
        // Launching must schedule exactly one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Two history entries let the first back press go back in the WebView instead of
        // finishing; the second press is expected to finish.
        shadowOf(webView).pushEntryToHistory(MainActivity.URL);
        shadowOf(webView).pushEntryToHistory("https://www.sport.fr/football");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The up button must lead to ContentActivity, the home menu.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ContentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMenuButtonsOpenTheirPages() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // Parallel arrays: button i must open page i with type i, e.g. buttonVideos opens page 1
        // with no type extra. Each getNextStartedActivity call takes that click's intent off the
        // queue.
        int[] buttons = { R.id.buttonNews, R.id.buttonLaUne, R.id.buttonVideos, R.id.buttonResults, R.id.buttonProgram, R.id.buttonMyTeam };
        int[] pages = { 0, 0, 1, 8, 3, 0 };
        String[] types = { "article", "laune", null, null, null, "favorite" };
        for (int i = 0; i < buttons.length; i++) {
            ((Button) activity.findViewById(buttons[i])).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i], next.getIntExtra("page", -1));
            assertEquals(types[i], next.getStringExtra("type"));
        }
    }

    private ContentActivity open(int page) throws Exception {
        // Carries every extra any page reads, so one helper opens them all with the same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", page)
                .putExtra("type", "article").putExtra("article_type", "laune").putExtra("sport_position", 0);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        assertFalse("page " + page, activity.isFinishing());
        return activity;
    }

    @Test
    public void everyPageOpens() throws Exception {
        // Before the loop reaches pages 5 to 7, this gives them a La Une sync, a current video and
        // match reference 1001.
        UpdateArticle.synchronization(RuntimeEnvironment.getApplication(), "laune", "Tous Sports", true);
        UpdateVideo.setCurrentVideo(new Video("Vidéo", "Résumé", new Date(), null, "Buzz", "http://v/1.mp4", null, null, null, null, null));
        UpdateMatch.currentMatchRef = 1001;
        // Indexed by page number; page 2 has no entry and is skipped.
        Class<?>[] fragments = { FragmentListArticles.class, FragmentVideoPager.class, null, FragmentProgram.class,
                FragmentResults.class, FragmentArticleWebview.class, FragmentVideo.class, FragmentMatchDetails.class,
                FragmentListResultsRanks.class };
        for (int page = 0; page < fragments.length; page++) {
            if (fragments[page] != null) {
                // Compares the exact class held in the activity's fragment field.
                assertEquals(fragments[page], open(page).fragment.getClass());
            }
        }
    }
}
