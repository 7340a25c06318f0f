/*
 * Shows the current article in a WebView and lets the reader resize the text, share the article
 * through a chooser, a Facebook feed dialog or the Twitter app, and page to neighbouring articles.
 * The article and its index are read from static fields of UpdateArticle, and nextArticle and
 * prevArticle write the new article back there. Each page is built from a styled header, the
 * title, the description and a formatted date, then loaded as base64. Text size and background are
 * kept in shared preferences and reapplied when the view is created. Each fragment lifecycle event
 * is also forwarded to the Facebook lifecycle helper.
 */
package com.bravanor;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.bravanor.model.Article;
import com.bravanor.service.UpdateArticle;
import com.bravanor.utils.AsyncTaskNetwork;
import com.bravanor.utils.Html2Text;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FragmentArticleWebview extends MyContentFragment {

    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    /**
     * Static, so every instance shares one preferences handle. It is assigned in onCreateView, and
     * the text-size and background methods read it, so they must not run before that.
     */
    public static SharedPreferences settings;

    private View mContentView;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Current step on the ladder SMALLEST, SMALLER, NORMAL, LARGER, LARGEST. It is loaded from
     * preferences, and each zoom button moves it one step.
     */
    private WebSettings.TextSize textSize;
    private RelativeLayout bottomBar;

    /**
     * Static, so the choice carries across fragment instances in the process. True gives black
     * text, false gives white text on a black WebView.
     */
    private static boolean whiteBackground;

    /**
     * Styled head placed before each article page. setBackground rebuilds it to match the
     * background.
     */
    private String header;
    private Article article;
    /**
     * Index of the shown article within the list named by type. nextArticle sets it to -1 only for
     * a moment before incrementing.
     */
    private int position;
    private Context context;

    private UiLifecycleHelper uiHelper;
    private ImageButton zoomMinus;
    private ImageButton zoomPlus;
    private ImageButton share;
    private ImageButton shareFacebook;
    private ImageButton shareTwitter;
    private ImageButton changeBackground;

    /**
     * Publication line pattern: two-digit day, full month name, four-digit year, then the hour, a
     * literal h and the minutes. The month name comes from the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMMMM yyyy à HH'h'mm");

    /**
     * Name of the list currently being paged. It can switch between "notification" and "laune".
     */
    private String type;
    /**
     * Type of the article the fragment opened with. It stays fixed and marks the notification case
     * for syncing and paging.
     */
    private String typeInit;


    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override here forwards to uiHelper, so the Facebook SDK tracks and
        // restores session state along with the fragment.
        uiHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets a Facebook login started by publishStory return its result to the session.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state,
                         Exception exception) {
            if (session.isOpened()) {
            }
        }
    };

    /**
     * Returns false at the first element of subset missing from superset, and true otherwise. An
     * empty subset therefore gives true.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Poster l'article sur le mur facebook de l'utilisateur
     */
    private void publishFeedDialog(Session session) {

        // The description is turned from HTML into plain text and cut to its first 159 characters
        // when longer than 160. For example, a 300-character text becomes 159 characters.
        String description = article.getDescription();
        description = Html2Text.htmlText(description);
        if (description.length() > 160)
            description = description.substring(0, 159);

        // Feed fields: a fixed site name, the title as caption, the plain-text description, the
        // article link, and its thumbnail as the picture.
        Bundle params = new Bundle();
        params.putString("name", "newsdesk.example");
        params.putString("caption", article.getTitle());
        params.putString("description", description);
        params.putString("link", article.getLink());
        params.putString("picture", article.getVignette());

        WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(getActivity(), session, params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {

                        if (error == null) {
                            // A post id means the story was published
                            final String postId = values.getString("post_id");
                            // A dialog that completes without a post id is reported the same way
                            // as a cancel.
                            if (postId != null)
                                Toast.makeText(getActivity(), "Article posté sur Facebook", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getActivity().getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // Publishing was cancelled
                            Toast.makeText(getActivity().getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other error
                            Toast.makeText(getActivity().getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .build();

        feedDialog.show();
    }

    /**
     * Open the Facebook session, then publish the article
     */
    private void publishStory() {
        // The active session is set in onCreateView. If it exists but is neither opened nor
        // closed, it is opened for read with publishCallback. Otherwise openActiveSession is asked
        // for a session, with the login UI allowed.
        Session session = Session.getActiveSession();

        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this).setCallback(publishCallback));
        } else {
            Session.openActiveSession(getActivity(), this, true, publishCallback);
        }
    }

    /**
     * Called on session state changes after publishStory. The feed dialog is shown only once the
     * session reports it is opened.
     */
    private Session.StatusCallback publishCallback = new Session.StatusCallback() {

        @Override
        public void call(Session session, SessionState state,
                         Exception exception) {
            if (session.isOpened()) {
                publishFeedDialog(session);

            }

        }
    };

    private void reloadActivity() {
        // Reuses the host activity's own intent with the current position added under
        // "article_position". The activity is then finished and started again, so the screen is
        // rebuilt with the new settings.
        Intent intent = ((ContentActivity) context).getIntent();
        intent.putExtra("article_position", position);
        ((ContentActivity) context).finish();
        startActivity(intent);
    }

    /**
     * Hide or show menu
     */
    public void hideOrShowMenuBar() {
        // Toggles between VISIBLE and GONE. Unlike INVISIBLE, GONE also takes the bar out of
        // layout.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void displayArticle() {

        String footer = "";

        // The page is made of the header, the title heading, the description when present, the
        // footer (empty here) and the date line floated right.
        String data = "<h1>" + article.getTitle() + "</h1>";
        String dateFormat = "<br/><br/><div style=\"float: right;\">Article rédigé le " + sdf.format(article.getPubDate()) + "</div>";
        if (article.getDescription() != null)
            data = header + data + article.getDescription() + footer + dateFormat;
        else
            data = header + data + footer + dateFormat;

        String encodedHtml = "";
        try {
            // Base64 of the UTF-8 bytes keeps accented characters intact and avoids the escaping
            // that loadData needs for plain data.
            encodedHtml = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // The MIME type names utf-8, so the decoded bytes are read with the same charset they were
        // encoded in.
        webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
    }

    /**
     * Change background color in settings
     */
    private void changeBackgroundWebview() {

        // Flips the flag, saves it under BACKGROUND_WHITE with a synchronous commit, and rebuilds
        // the header. The shown page is not redrawn here; the click handler restarts the activity
        // afterwards.
        whiteBackground = !whiteBackground;
        SharedPreferences.Editor preferencesEditor = settings.edit();
        preferencesEditor.putBoolean("BACKGROUND_WHITE", whiteBackground);
        preferencesEditor.commit();
        setBackground(whiteBackground);
    }

    /**
     * Change background color in webview
     */
    private void setBackground(boolean white) {

        // Both headers use the same stylesheet and differ only in text and heading colour. The
        // dark variant also paints the WebView black behind the white text.
        if (white)
            header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<head>" + "<style>* {margin:4px;padding:0;font-size:15; text-align:justify; color: black} h1 { color: black; text-align:left; font-size:170%; margin-top: 1px;margin-bottom: 15px; } a { color: red; } img { max-width: 100%; margin:0; }</style>" + "</head>";
        else {
            header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<head>" + "<style>* {margin:4px;padding:0;font-size:15; text-align:justify; color: white} h1 { color: white; text-align:left; font-size:170%; margin-top: 1px;margin-bottom: 15px; } a { color: red; } img { max-width: 100%; margin:0; }</style>" + "</head>";
            webView.setBackgroundColor(Color.BLACK);
        }
    }

    private void shareOnTwitter() {
        try {
            boolean twitterAppIsInstalled = false;
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);

            // The message is the link, a space, then the title, cut to 159 characters when longer
            // than 160. For example, a 40-character link and a 150-character title make 191
            // characters, which keeps the link and the first 118 title characters.
            String message = article.getLink() + " " + article.getTitle();
            if (message.length() > 160)
                message = message.substring(0, 159);
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.setType("text/plain");

            // Lists every activity that accepts a plain-text send and looks for the Twitter app's
            // post activity by class name. The first match is launched directly, and the loop
            // stops there.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            for (ResolveInfo info : resInfo) {
                if ("com.twitter.android.PostActivity".equals(info.activityInfo.name)) {
                    ComponentName comp = new ComponentName(
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name);
                    // create intent to start twitter
                    twitterAppIsInstalled = true;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Started from the activity context with NEW_TASK, so the app opens in its own
                    // task, which is reset if needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(comp);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    context.startActivity(intent);
                    break;
                }
            }

            // Both outcomes show the same install prompt: no matching activity here, or a failed
            // launch in the catch below.
            if (!twitterAppIsInstalled)
                Toast.makeText(context, "Vous devez installer l'application officielle Twitter pour poster des messages.", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            Log.i("NewsApp", "no twitter native", e);
            Toast.makeText(context, "Vous devez installer l'application officielle Twitter pour poster des messages.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Share article
     */
    private void shareArticle() {
        // The summary is plain text cut to 120 characters. The message adds "..." and a read-more
        // link after it.
        String summary = Html2Text.htmlText(article.getDescription());
        if (summary.length() > 120)
            summary = summary.substring(0, 120);
        String message = "Bonjour," +
                " cet article publié sur newsdesk.example devrait t'intéresser:<br/><br/><br/><a href='" +
                article.getLink() + "'>" + article.getTitle() + "</a><br/><br/>" + summary + "...  <a href=\"" + article.getLink() + "\">lire la suite</a>";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/html");

        // The HTML message is converted to styled text, so receivers that take rich text keep the
        // links. The chooser lets the user pick the sending app.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "newsdesk.example");

        startActivity(Intent.createChooser(sendIntent, "Avec quelle application voulez-vous envoyer le message ?"));
    }

    /**
     * Increase text size (and save in Settings)
     */
    private void increaseTextSize() {

        SharedPreferences.Editor preferencesEditor = settings.edit();

        // Moves one step up the ladder. At LARGEST no branch matches, so the same size is applied
        // and committed again.
        if (textSize.equals(WebSettings.TextSize.NORMAL)) {
            textSize = WebSettings.TextSize.LARGER;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "LARGER");
        } else if (textSize.equals(WebSettings.TextSize.LARGER)) {
            textSize = WebSettings.TextSize.LARGEST;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "LARGEST");
        } else if (textSize.equals(WebSettings.TextSize.SMALLER)) {
            textSize = WebSettings.TextSize.NORMAL;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "NORMAL");
        } else if (textSize.equals(WebSettings.TextSize.SMALLEST)) {
            textSize = WebSettings.TextSize.SMALLER;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "SMALLER");
        }
        // Applied to the WebView at once and saved under ARTICLE_TEXT_SIZE as the enum's name.
        webSettings.setTextSize(textSize);
        preferencesEditor.commit();
    }

    /**
     * Decrease text size (and save in Settings)
     */
    private void decreaseTextSize() {

        SharedPreferences.Editor preferencesEditor = settings.edit();

        // Mirrors increaseTextSize one step down. At SMALLEST the size is left unchanged.
        if (textSize.equals(WebSettings.TextSize.NORMAL)) {
            textSize = WebSettings.TextSize.SMALLER;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "SMALLER");
        } else if (textSize.equals(WebSettings.TextSize.LARGER)) {
            textSize = WebSettings.TextSize.NORMAL;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "NORMAL");
        } else if (textSize.equals(WebSettings.TextSize.SMALLER)) {
            textSize = WebSettings.TextSize.SMALLEST;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "SMALLEST");
        } else if (textSize.equals(WebSettings.TextSize.LARGEST)) {
            textSize = WebSettings.TextSize.LARGER;
            preferencesEditor.putString("ARTICLE_TEXT_SIZE", "LARGER");
        }
        webSettings.setTextSize(textSize);
        preferencesEditor.commit();
    }

    /**
     * Load text size settings
     */
    private void setTextSize() {

        // A missing or unrecognised saved value leaves the NORMAL default in place.
        String sizeSaved = settings.getString("ARTICLE_TEXT_SIZE", "NORMAL");
        textSize = WebSettings.TextSize.NORMAL;
        if (sizeSaved.equals("NORMAL")) {
            textSize = WebSettings.TextSize.NORMAL;
        } else if (sizeSaved.equals("LARGER")) {
            textSize = WebSettings.TextSize.LARGER;
        } else if (sizeSaved.equals("SMALLER")) {
            textSize = WebSettings.TextSize.SMALLER;
        } else if (sizeSaved.equals("LARGEST")) {
            textSize = WebSettings.TextSize.LARGEST;
        } else if (sizeSaved.equals("SMALLEST")) {
            textSize = WebSettings.TextSize.SMALLEST;
        }
        webSettings.setTextSize(textSize);
        // Also rebuilds the header for the stored background, so the next displayArticle uses it.
        setBackground(whiteBackground);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mContentView = inflater.inflate(R.layout.fragment_article_webview, null);
        // The host activity, used for preferences, package queries, toasts, reloading and back
        // navigation.
        context = getActivity();


        // Created and given the saved state before any session work, so the Facebook helper can
        // restore its session.
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);

        settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);
        if (settings.getBoolean("BACKGROUND_WHITE", false))
            whiteBackground = true;

        whiteBackground = true;

        // Makes sure an active Facebook session exists for publishStory to fetch. When none is
        // set, a fresh unopened one is created.
        Session session = Session.getActiveSession();
        if (session == null) {
            if (session == null) {
                session = new Session(getActivity());
            }
            Session.setActiveSession(session);
        }

        webView = (WebView) mContentView.findViewById(R.id.webViewArticle);
        // webView must be found before setBackground, because the dark branch paints it.
        setBackground(whiteBackground);


        bottomBar = (RelativeLayout) mContentView.findViewById(R.id.bottom_bar);
        zoomMinus = (ImageButton) mContentView.findViewById(R.id.button_zoom_minus);
        zoomPlus = (ImageButton) mContentView.findViewById(R.id.button_zoom_plus);
        share = (ImageButton) mContentView.findViewById(R.id.button_share);
        shareFacebook = (ImageButton) mContentView.findViewById(R.id.button_share_facebook);
        shareTwitter = (ImageButton) mContentView.findViewById(R.id.button_share_twitter);
        changeBackground = (ImageButton) mContentView.findViewById(R.id.button_change_background);

        changeBackground.setVisibility(View.GONE);


        zoomMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseTextSize();
            }
        });

        zoomPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseTextSize();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareArticle();
            }
        });

        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishStory();
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOnTwitter();
            }
        });

        // Saves the new background and restarts the activity so the page is rebuilt with it.
        changeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackgroundWebview();
                reloadActivity();
            }
        });


        // webSettings must be assigned before setTextSize, which applies the stored size to it.
        webSettings = webView.getSettings();
        setTextSize();
        webSettings.setTextSize(textSize);

        // The article is read from UpdateArticle's shared current fields. If none is set, the host
        // activity is finished, but the view is still returned.
        position = UpdateArticle.currentPosition;
        article = UpdateArticle.currentArticle;
        if (article == null)
            getActivity().finish();
        return mContentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // typeInit records the list the article came from. When it is "notification", the lists
        // are synchronised in the background.
        if (article != null) {
            type = article.getType();
            typeInit = article.getType();

            displayArticle();
        } else
            getActivity().finish();

        setRefreshActionItemState(false);
        if (typeInit != null && typeInit.equals("notification")) {
            new SynchronizeArticle().execute();
        }
    }

    /**
     * Refreshes the article lists in the background. The refresh indicator is shown before and
     * hidden after, and any exception from UpdateArticle.synchronization becomes a false result
     * and an error toast.
     */
    private class SynchronizeArticle extends AsyncTaskNetwork<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            setRefreshActionItemState(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = true;
            try {
                UpdateArticle.synchronization(context, "laune", "Tous Sports", true);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result)
                Toast.makeText(context, "Erreur de synchronisation", Toast.LENGTH_SHORT).show();
            setRefreshActionItemState(false);
        }
    }

    public void nextArticle() {
        // When the article was opened from a notification and the notification list is still being
        // paged, going forward moves into the "laune" list. Position is set to -1 so the increment
        // below lands on index 0. If that list is not loaded yet, nothing happens.
        if (typeInit != null && typeInit.equals("notification") && type != null && type.equals("notification")) {
            if (UpdateArticle.getList("laune") == null) {
                return;
            }
            position = -1;
            type = "laune";
        }
        // Advances only when a later article exists. On a list of 5 at position 4, the test 4 < 4
        // fails and the page stays.
        if (position < UpdateArticle.getList(type).size() - 1) {
            position++;
            // Writes the new article back to UpdateArticle, so later reads of the shared field see
            // the same one.
            UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
            article = UpdateArticle.currentArticle;
            displayArticle();
        }
    }

    public void prevArticle() {
        // For an article opened from a notification, at index 0 the type switches back to
        // "notification" and that list's first article is shown.
        if (typeInit != null && typeInit.equals("notification") && position == 0) {
            type = "notification";
            UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
            article = UpdateArticle.currentArticle;
            displayArticle();
        }
        // Otherwise steps back one index in the current list. At index 0 nothing moves.
        if (position > 0) {
            position--;
            UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
            article = UpdateArticle.currentArticle;
            displayArticle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void back() {

        // Delegates to whichever of the two host activity types holds this fragment, so its finish
        // path runs. Any other host is left alone.
        if (context instanceof ContentActivity) {
            ((ContentActivity) context).finishActivity();
        } else if (context instanceof MainActivity) {
            ((MainActivity) context).finishActivity();
        }
    }

    @Override
    public void sync() {
    }

    @Override
    public void reinit() {

        // Redraws the WebView only if the view was created. The loaded page is kept.
        if (webView != null)
            webView.invalidate();
    }

}
