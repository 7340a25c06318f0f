/*
 * Tests the article page, opened as ContentActivity page 5 and as ActivityArticleWebview. Each
 * test starts with La Une synced and saved under Tous Sports. article opens page 5 for a type and
 * position and settles, and page reads back the HTML the article WebView last loaded as data. The
 * tests check rendering from the database, text-size limits and their saved preference, the three
 * share buttons, swipes and taps, notification articles and the standalone activity.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravanor.service.UpdateArticle;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article page: content, text size, sharing, swipes and taps, and its own activity. */
public class ArticlePageTest extends WithFeeds {

    @Before
    public void laUneIsSaved() throws Exception {
        // Syncs then saves La Une before each test, so every test opens against the same articles.
        UpdateArticle.synchronization(RuntimeEnvironment.getApplication(), "laune", "Tous Sports", true);
        UpdateArticle.saveDatabase(RuntimeEnvironment.getApplication(), "laune", "Tous Sports");
    }

    private static ContentActivity article(String type, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", 5)
                .putExtra("article_type", type).putExtra("article_position", position);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String page(Activity activity) {
        // The WebView holds base64-encoded data, so it is decoded as UTF-8 before the HTML is
        // compared.
        String data = shadowOf((WebView) activity.findViewById(R.id.webViewArticle)).getLastLoadData().data;
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void showsTheArticleAsHtmlFromTheDatabaseAfterARestart() throws Exception {
        UpdateArticle.synchronization(RuntimeEnvironment.getApplication(), "article", "Tous Sports", true);
        UpdateArticle.saveDatabase(RuntimeEnvironment.getApplication(), "article", "Tous Sports");
        // Clearing the static list makes the page load the article from the database saved just
        // above.
        UpdateArticle.listArticles = null;
        String html = page(article("article", 1));
        assertTrue(html.contains("<h1>Actualité sport 1</h1><p>Actualité sport 1 : le récit complet.</p>"));
        assertTrue(html.contains("Article rédigé le 09"));
    }

    @Test
    public void textSizeStepsStopAtBothEndsAndAreKept() throws Exception {
        ContentActivity activity = article("laune", 0);
        // Three minus clicks must land on SMALLEST. WebSettings.TextSize has five steps, so from
        // SMALLEST four plus clicks reach LARGEST and the fifth checks that the upper end holds.
        click(activity, R.id.button_zoom_minus, 3);
        WebView webView = (WebView) activity.findViewById(R.id.webViewArticle);
        assertEquals(WebSettings.TextSize.SMALLEST, webView.getSettings().getTextSize());
        click(activity, R.id.button_zoom_plus, 5);
        assertEquals(WebSettings.TextSize.LARGEST, webView.getSettings().getTextSize());
        // The size is saved by enum name under ARTICLE_TEXT_SIZE, and the next article opened
        // reads it back.
        assertEquals("LARGEST", activity.getSharedPreferences("BravaNor", 0).getString("ARTICLE_TEXT_SIZE", ""));
        WebView next = (WebView) article("laune", 1).findViewById(R.id.webViewArticle);
        assertEquals(WebSettings.TextSize.LARGEST, next.getSettings().getTextSize());
    }

    @Test
    public void sharesByChooserTwitterAndFacebook() throws Exception {
        ContentActivity activity = article("laune", 0);
        click(activity, R.id.button_share, 1);
        // The generic share button starts a chooser rather than a named app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        click(activity, R.id.button_share_twitter, 1);
        // With no app answering the share intent, the second button shows this toast instead of
        // starting anything.
        assertEquals("Vous devez installer l'application officielle Twitter pour poster des messages.", ShadowToast.getTextOfLatestToast());
        // Registers an activity answering ACTION_SEND of text/plain, so the next click finds it
        // and starts it, recorded on the application rather than the activity.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.name = "com.twitter.android.PostActivity";
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.applicationInfo = new ApplicationInfo();
        twitter.activityInfo.applicationInfo.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        click(activity, R.id.button_share_twitter, 1);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.twitter.android.PostActivity", post.getComponent().getClassName());
        // The posted text begins with the article's link, followed by its title.
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.sport.fr/football/le-psg-enchaine.html Le PSG"));

        click(activity, R.id.button_share_facebook, 1);
        // The third button starts a login activity.
        assertEquals("com.facebook.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A gesture of down, a move to the midpoint and up, 10 ms apart at y 300; equal fromX and toX
     * make a tap.
     */
    private static void touch(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void swipesMoveThroughTheListAndATapTogglesTheBar() throws Exception {
        ContentActivity activity = article("laune", 0);
        // A leftward swipe, 400 to 50, opens the next article; a rightward one returns to the
        // first.
        touch(activity, 400, 50);
        assertTrue(page(activity).contains("<h1>Résultats de Ligue des Champions</h1>"));
        touch(activity, 50, 400);
        assertTrue(page(activity).contains("<h1>Le PSG enchaine</h1>"));

        View bar = activity.findViewById(R.id.bottom_bar);
        // Each tap toggles the bottom bar, GONE then VISIBLE, checked after settling.
        touch(activity, 200, 200);
        settle();
        assertEquals(View.GONE, bar.getVisibility());
        touch(activity, 200, 200);
        settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void aNotificationArticleSyncsLaUneAndNextMovesIntoIt() throws Exception {
        // Clears and refetches the notification list so position 0 is the alert; nextArticle then
        // moves on to La Une's first article.
        UpdateArticle.listArticlesNotification = null;
        UpdateArticle.getNotification(RuntimeEnvironment.getApplication());
        ContentActivity activity = article("notification", 0);
        assertTrue(page(activity).contains("<h1>Alerte : but de Paris</h1>"));
        ((FragmentArticleWebview) activity.fragment).nextArticle();
        assertTrue(page(activity).contains("<h1>Le PSG enchaine</h1>"));
    }

    @Test
    public void articleActivityShowsTheCurrentArticle() throws Exception {
        // Sets article 2 of La Une as current, which the activity shows without any extras; one
        // plus step is expected to save LARGER.
        UpdateArticle.setCurrentArticle(RuntimeEnvironment.getApplication(), 2, "laune", "Tous Sports");
        ActivityArticleWebview activity = Robolectric.buildActivity(ActivityArticleWebview.class).setup().get();
        assertTrue(page(activity).contains("<h1>Classement de Ligue 1</h1>"));
        click(activity, R.id.button_zoom_plus, 1);
        assertEquals("LARGER", activity.getSharedPreferences("BravaNor", 0).getString("ARTICLE_TEXT_SIZE", ""));
    }
}
