/*
 * Drives the app from system properties and prints what each screen shows, with nothing asserted.
 * run starts FeedServer and opens MainActivity when page is unset, or ContentActivity with extras
 * read from the properties. It then replays the comma-separated steps, calling WithFeeds.settle
 * and show after the start and after every step. show prints the visible view tree, any showing
 * dialog, the latest toast and each newly started activity, keeping the last intent in started for
 * a later follow step.
 */
package com.bravanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravanor.service.UpdateMatch;
import com.bravanor.stubs.FeedServer;
import com.bravanor.utils.Html2Text;

import java.nio.charset.StandardCharsets;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start command (see README): runs the app in its host, Robolectric, against the feed
 * stand-in, as a user starts it, and prints what the screen shows. Not part of the test run.
 * Settings (-D...): page, type, article_position, article_type, sport_position, phase, match
 * (a match reference for page 7); without page, the launcher starts. steps: what the user then
 * does, comma-separated: click:VIEW_ID, row:N (the Nth row of the first list), back, follow (opens the activity started last).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Last intent seen by show; it is kept across steps for follow and is null until something
     * starts.
     */
    private static Intent started;

    @Test
    public void run() throws Exception {
        FeedServer.start();
        Activity activity;
        String page = System.getProperty("page");
        if (page == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            Intent intent = new Intent();
            intent.putExtra("page", Integer.parseInt(page));
            // A string extra is added only when its property is set, so an unset one stays absent
            // rather than empty.
            for (String extra : new String[] { "type", "article_type", "phase" }) {
                if (System.getProperty(extra) != null) {
                    intent.putExtra(extra, System.getProperty(extra));
                }
            }
            // These become int extras; a value that isn't a number throws NumberFormatException
            // and ends the run.
            for (String extra : new String[] { "article_position", "sport_position" }) {
                if (System.getProperty(extra) != null) {
                    intent.putExtra(extra, Integer.parseInt(System.getProperty(extra)));
                }
            }
            if (System.getProperty("match") != null) {
                // The match goes into a static field, not an extra, and is set before the activity
                // is built.
                UpdateMatch.currentMatchRef = Integer.parseInt(System.getProperty("match"));
            }
            activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        }
        WithFeeds.settle();
        show(activity, "started");
        String steps = System.getProperty("steps", "");
        // An empty steps value would split into one empty step and print an extra report. E.g.
        // "row:0,back" gives two steps.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] s = step.split(":");
            if (s[0].equals("click")) {
                // Resolves the id name, e.g. click:buttonNews to R.id.buttonNews; an unknown name
                // gives 0 and finds no view.
                int id = activity.getResources().getIdentifier(s[1], "id", "com.bravanor");
                View view = topWindow(activity).findViewById(id);
                view.performClick();
            } else if (s[0].equals("row")) {
                ListView list = first(topWindow(activity), ListView.class);
                // N counts data rows only: with one header view, row:0 clicks list position 1.
                int row = Integer.parseInt(s[1]) + list.getHeaderViewsCount();
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            } else if (s[0].equals("follow")) {
                // Always builds a ContentActivity, whatever component the recorded intent names.
                activity = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
            } else if (s[0].equals("back")) {
                activity.onBackPressed();
            }
            WithFeeds.settle();
            show(activity, step);
        }
    }
    /**
     * Steps reach a showing dialog first, since its views are not in the activity's window.
     */
    private static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Depth-first and pre-order, so the view itself wins over its children; null when nothing
     * matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity, String after) {
        System.out.println("=== after " + after + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : "") + ", title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // Only the latest toast is printed, and reset clears them so each report covers its own
        // step.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        Intent next;
        // Takes each started activity off the queue, so started ends on the last one. Extras print
        // as sorted pairs, e.g. [article_position=0, page=5].
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            started = next;
            Bundle extras = next.getExtras();
            System.out.println("  started next: " + (next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction())
                    + (extras == null ? "" : " " + extras.keySet().stream().map(k -> k + "=" + extras.get(k)).sorted().toList()));
        }
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views return before the recursion, so their whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            // Content loaded as data has no URL. Its base64 payload is decoded as UTF-8, the head
            // is removed with (?s) so the match spans lines, and the rest is shown as text.
            if (url == null && shadowOf((WebView) view).getLastLoadData() != null) {
                String data = shadowOf((WebView) view).getLastLoadData().data;
                url = Html2Text.htmlText(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8)
                        .replaceAll("(?s)<head>.*</head>", ""));
            }
            System.out.println(indent + "web page: " + url);
        } else if (view instanceof Spinner) {
            System.out.println(indent + "spinner: " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof CheckBox) {
            // CheckBox is itself a TextView, so this branch must come before the TextView one.
            System.out.println(indent + (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) view).getText());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(indent + text.toString().replace("\n", " "));
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image]");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Brackets mark the current page, e.g. three pages on the second print "A | [B] |
                // C | ".
                titles.append(i == pager.getCurrentItem() ? "[" : "").append(pager.getAdapter().getPageTitle(i))
                        .append(i == pager.getCurrentItem() ? "]" : "").append(" | ");
            }
            System.out.println(indent + "pages: " + titles);
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            System.out.println(indent + "list of " + ((AdapterView<?>) view).getAdapter().getCount() + " rows:");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
