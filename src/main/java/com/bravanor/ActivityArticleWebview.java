/*
 * Displays one article in a WebView and lets the user step through neighbouring articles, change
 * the text size, and share the article through a system chooser, the Facebook feed dialog or the
 * Twitter app. onCreate takes the current article and its index from static fields of
 * UpdateArticle, builds the CSS header with setBackground, restores the saved text size and
 * renders the article. When the article came from a notification, onCreate also starts a
 * background sync of the "laune" type. Text size and background choice persist in the "BravaNor"
 * preferences. nextArticle and prevArticle write the article they show back to
 * UpdateArticle.currentArticle, and the lifecycle overrides forward to the Facebook
 * UiLifecycleHelper that onCreate creates.
 */
package com.bravanor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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

public class ActivityArticleWebview extends Activity {

	// article header
	private String header;
	/**
	 * Type of the list being browsed; nextArticle switches it from "notification" to "laune", so
	 * it can differ from typeInit.
	 */
	private String type;
	/**
	 * Type the screen opened with; it is set only in onCreate and decides whether the
	 * notification-specific navigation applies.
	 */
	private String typeInit;
	private RelativeLayout bottomBar;

	private ImageButton zoomMinus;
	private ImageButton zoomPlus;
	private ImageButton share;
	private ImageButton shareFacebook;
	private ImageButton shareTwitter;
	private ImageButton changeBackground;

	/**
	 * Current WebView text size, kept in step with the ARTICLE_TEXT_SIZE preference; the zoom
	 * buttons move it one step along SMALLEST, SMALLER, NORMAL, LARGER, LARGEST.
	 */
	private WebSettings.TextSize textSize;
	private WebSettings webSettings;

	// Boolean background
	private static boolean whiteBackground;
	/**
	 * Static, and reassigned in every onCreate. Both use the "BravaNor" preferences file with the
	 * same keys as AlarmRssNotification.
	 */
	public static SharedPreferences settings;

	private static final List<String> PERMISSIONS = Arrays.asList(
			"publish_actions");
	
	private WebView webView;
	private Context context;
	private Article article;
	/**
	 * Index of the article within UpdateArticle.getList(type); nextArticle briefly sets it to -1
	 * so that its following increment lands on 0.
	 */
	private int position;
	/**
	 * Formats the footer date as two-digit day, full month name and year, then the literal à,
	 * hours, a literal h and minutes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd MMMMM yyyy à HH'h'mm");

	private UiLifecycleHelper uiHelper;
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session,
				SessionState state, Exception exception) {
			session.getApplicationId();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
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
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// Results go to both the helper and the active session, so a login opened by publishStory
		// can complete when it returns here.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_article_webview);
		context=(Context)this;
		
		//Initialize facebook
		uiHelper = new UiLifecycleHelper(this, callback);
		// Created here because every lifecycle override above forwards to it, so it must exist
		// before onResume or onPause runs.
		uiHelper.onCreate(savedInstanceState);

		settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE); 
		if (settings.getBoolean("BACKGROUND_WHITE", false)) {
			whiteBackground = true;
		}
		whiteBackground=true; // background is always white

		webView = (WebView) findViewById(R.id.webViewArticle);
		// Must run before displayArticle, which puts the header string set here in front of the
		// page content.
		setBackground(whiteBackground);

		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		zoomMinus = (ImageButton) findViewById(R.id.button_zoom_minus);
		zoomPlus = (ImageButton) findViewById(R.id.button_zoom_plus);
		share = (ImageButton) findViewById(R.id.button_share);
		shareFacebook = (ImageButton) findViewById(R.id.button_share_facebook);
		shareTwitter = (ImageButton) findViewById(R.id.button_share_twitter);
		changeBackground = (ImageButton) findViewById(R.id.button_change_background);

		// The background button is hidden, so changeBackgroundWebview and reloadActivity run only
		// if it is made visible again.
		changeBackground.setVisibility(View.GONE);
		
		zoomMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decreaseTextSize();
			}
		});
		
		zoomPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				increaseTextSize();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareArticle();
			}
		});

		shareFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				publishStory();
			}
		});

		shareTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOnTwitter();
			}
		});
		
		
		changeBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBackgroundWebview();
				reloadActivity();
			}
		});

		// setTextSize reads the saved preference into textSize and already applies it; the next
		// line applies the same value again.
		webSettings = webView.getSettings();
		setTextSize();
		webSettings.setTextSize(textSize);

		// These statics must be filled before this activity starts; without an article the
		// activity finishes at once.
		position = UpdateArticle.currentPosition;
		article = UpdateArticle.currentArticle;
		
		if (article != null) {
			type = article.getType();
			typeInit = article.getType();
			displayArticle();
		} else {
			finish();
		}  
		
		// When opened from a notification, the "laune" type is synchronized in the background;
		// until getList("laune") is non-null, nextArticle returns without moving.
		if (typeInit != null && typeInit.equals("notification")) {
			new SynchronizeArticle().execute();
		}

	}
	
	/**
	 * Returns false at the first string of subset missing from superset, otherwise true; an empty
	 * subset gives true.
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
	 * Fills the feed dialog with the title as caption, the link, the thumbnail as picture, and a
	 * plain-text description cut to its first 159 characters when longer than 160. For example, a
	 * 300-character description is sent as 159 characters, while one of exactly 160 is sent whole.
	 */
	private void publishFeedDialog(Session session) {
		String description=article.getDescription();
		description=Html2Text.htmlText(description);
		if(description.length()>160)
			description=description.substring(0, 159);
			Bundle params = new Bundle();
		    params.putString("name", "Sport.fr");
		    params.putString("caption", article.getTitle());
		    params.putString("description", description);
		    params.putString("link", article.getLink());
		    params.putString("picture", article.getVignette());

		    WebDialog feedDialog = (
		        new WebDialog.FeedDialogBuilder(this,
		            session,
		            params))
		    .setOnCompleteListener(new WebDialog.OnCompleteListener() {

		        @Override
		        public void onComplete(Bundle values,
		            FacebookException error) {
		            if (error == null) {
		                // When the story is posted, echo the success
		                // and the post ID.
		                String postId = values.getString("post_id");
		                if (postId != null) {
		                    Toast.makeText(context,
		                        "Article posté sur Facebook",
		                        Toast.LENGTH_SHORT).show();
		                } else {
		                    // User clicked the Cancel button
		                    Toast.makeText(context, 
		                        "Publish cancelled", 
		                        Toast.LENGTH_SHORT).show();
		                }
		            } else if (error instanceof FacebookOperationCanceledException) {
		                // User clicked the "x" button
		                Toast.makeText(context, 
		                    "Publish cancelled", 
		                    Toast.LENGTH_SHORT).show();
		            } else {
		                // Generic, ex: network error
		                Toast.makeText(context, 
		                    "Error posting story", 
		                    Toast.LENGTH_SHORT).show();
		            }
		        }

		    })
		    .build();
		    feedDialog.show();
	}
	
	private void publishStory() {	
		
		// Opens or reuses the active session with the login UI allowed; the callback shows the
		// feed dialog for whatever state or exception it receives.
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			// callback when session changes state
			@Override
			public void call(Session session, SessionState state, Exception exception) {   
				publishFeedDialog(session);
			}
		});

	}
	
	private void reloadActivity(){		
		// Restarts the screen by reusing the launching intent with the current position added,
		// finishing the running instance before starting the new one.
		Intent intent = ((ContentActivity) context).getIntent();
		intent.putExtra("article_position", position);
		((ContentActivity) context).finish();
		startActivity(intent);
	}


	/**
	 * Toggles the bottom toolbar between VISIBLE and GONE; unlike INVISIBLE, GONE also gives up
	 * the toolbar's layout space.
	 */
	public void hideOrShowMenuBar() {
		if (bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Display webview with CSS and article content
	 */
	private void displayArticle() {
		// Builds one HTML string from the header set by setBackground, an h1 title, the
		// description when not null, and a right-aligned footer with the formatted publication
		// date. Title and description go in as raw HTML, without escaping.
		String title = "<h1>" + article.getTitle() + "</h1>";

		String footer = "<br/><br/><div style=\"float: right;\">Article rédigé le "
				+ sdf.format(article.getPubDate()) + "</div>";

		String data;
		if(article.getDescription()!=null){
			data= header + title +  article.getDescription() + footer;
		}else{
			data = header + title + footer;
		}

		String encodedHtml="";
		try {
			// Base64 carries characters such as accented letters, # and % intact, which loadData
			// would otherwise need URL-encoded; if encoding throws, the trace is printed and the
			// initial value is loaded instead.
			encodedHtml = Base64.encodeToString(data.getBytes("UTF-8"),
					Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
	}

	/**
	 * Switch background using Shared Preferences
	 */
	private void changeBackgroundWebview() {
		// Flips the flag, persists it with commit (a synchronous write) and rebuilds the header.
		// The page is not re-rendered here, which is why the click handler also calls
		// reloadActivity.
		whiteBackground= !whiteBackground;

		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("BACKGROUND_WHITE", whiteBackground);
		editor.commit();

		setBackground(whiteBackground);
	}

	/**
	 * Chooses between two CSS headers that differ only in text colour; only the dark case also
	 * paints the WebView black, and the white case leaves the WebView's background colour as it
	 * is.
	 */
	private void setBackground(boolean white) {

		if (white) {
			header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><head><style>* {margin:4px;padding:0;font-size:15; text-align:justify; color: black} h1 { color: black; text-align:left; font-size:170%; margin-top: 1px;margin-bottom: 15px; } a { color: red; } img { max-width: 100%; margin:0; }</style></head>";
		} else {
			header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><head><style>* {margin:4px;padding:0;font-size:15; text-align:justify; color: white} h1 { color: white; text-align:left; font-size:170%; margin-top: 1px;margin-bottom: 15px; } a { color: red; } img { max-width: 100%; margin:0; }</style></head>";
			webView.setBackgroundColor(0xFF000000);
		}

	}

	private void shareOnTwitter(){
		try {
			Intent intent = new Intent(Intent.ACTION_SEND); 
			// The text is the link, a space, then the title; if it is longer than 160 characters
			// it is cut to its first 159, so a 200-character text keeps 159.
			String intentText = article.getLink() + " " + article.getTitle();

			if (intentText.length() > 160)
				intentText = intentText.substring(0,159);

			intent.putExtra(Intent.EXTRA_TEXT, intentText);
			intent.setType("text/plain");
			
			boolean twitterAppIsInstalled = false;
			PackageManager pm = context.getPackageManager();
			// Lists every activity that accepts a plain-text ACTION_SEND and launches only the one
			// whose class name matches the Twitter posting activity, through an explicit component
			// in a new task. If none matches, the flag stays false and the install toast is shown.
			List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
			for (final ResolveInfo app : activityList) {
				// check if twitter app is installed
			    if ("com.twitter.android.PostActivity".equals(app.activityInfo.name)) {
			        final ActivityInfo activity = app.activityInfo;
			        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
			        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			        shareIntent.setComponent(name);
			        shareIntent.putExtra(Intent.EXTRA_TEXT, intentText);
			        twitterAppIsInstalled = true;
			        context.startActivity(shareIntent);
			        break;
			    }
			}
			
			if(!twitterAppIsInstalled){
				Toast.makeText(context, "Vous devez installer l'application officielle "
						+ "Twitter pour poster des messages.",Toast.LENGTH_SHORT).show();
			}
			
		}catch (ActivityNotFoundException anfe) {
			Log.i("BravaNor", "no twitter native", anfe); 
			Toast.makeText(context, "Vous devez installer l'application officielle "
					+ "Twitter pour poster des messages.",Toast.LENGTH_SHORT).show(); 
        }  		
	}

	private void shareArticle(){
		String sharedText="";
		String desc=Html2Text.htmlText(article.getDescription());
		
		sharedText = "Bonjour, cet article publié sur Sport.fr devrait t'intéresser:"
				+"<br/><br/><br/>"
				+"<a href='"+article.getLink()+"'>"+article.getTitle()+"</a>" +
						"<br/><br/>"+desc.substring(0,Math.min(120, desc.length()))+"... " 
						+" <a href=\""+article.getLink()+"\">lire la suite</a>";

		android.content.Intent intent = new android.content.Intent(
				android.content.Intent.ACTION_SEND);
		intent.setType("text/html");
		// Html.fromHtml turns the markup into styled text with working links, so the receiving app
		// gets formatted content rather than tags.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sharedText));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Sport.fr");
		startActivity(Intent.createChooser(intent,
				"Avec quelle application voulez-vous envoyer le message ?"));
	}

	/**
	 * Method that increases the text size using Shared Preferences
	 */
	private void increaseTextSize() {

		SharedPreferences.Editor editor = settings.edit();

		// Moves one step up the scale. At LARGEST no branch matches, so textSize and the stored
		// value stay as they are, while the same size is reapplied and an empty edit committed.
		if (textSize.equals(WebSettings.TextSize.NORMAL)) {

			textSize = WebSettings.TextSize.LARGER;
			editor.putString("ARTICLE_TEXT_SIZE", "LARGER");

		} else if (textSize.equals(WebSettings.TextSize.LARGER)) {

			textSize = WebSettings.TextSize.LARGEST;
			editor.putString("ARTICLE_TEXT_SIZE", "LARGEST");

		} else if (textSize.equals(WebSettings.TextSize.SMALLER)) {

			textSize = WebSettings.TextSize.NORMAL;
			editor.putString("ARTICLE_TEXT_SIZE", "NORMAL");

		} else if (textSize.equals(WebSettings.TextSize.SMALLEST)) {

			textSize = WebSettings.TextSize.SMALLER;
			editor.putString("ARTICLE_TEXT_SIZE", "SMALLER");

		}

		webSettings.setTextSize(textSize);

		editor.commit();

	}

	/**
	 * Method that decreases the text size using Shared Preferences
	 */
	private void decreaseTextSize() {

		SharedPreferences.Editor editor = settings.edit();

		// Moves one step down the scale; at SMALLEST nothing changes, mirroring increaseTextSize
		// at LARGEST.
		if (textSize.equals(WebSettings.TextSize.NORMAL)) {

			textSize = WebSettings.TextSize.SMALLER;
			editor.putString("ARTICLE_TEXT_SIZE", "SMALLER");

		} else if (textSize.equals(WebSettings.TextSize.LARGER)) {

			textSize = WebSettings.TextSize.NORMAL;
			editor.putString("ARTICLE_TEXT_SIZE", "NORMAL");

		} else if (textSize.equals(WebSettings.TextSize.SMALLER)) {

			textSize = WebSettings.TextSize.SMALLEST;
			editor.putString("ARTICLE_TEXT_SIZE", "SMALLEST");

		} else if (textSize.equals(WebSettings.TextSize.LARGEST)) {

			textSize = WebSettings.TextSize.LARGER;
			editor.putString("ARTICLE_TEXT_SIZE", "LARGER");

		}

		webSettings.setTextSize(textSize);

		editor.commit();

	}

	/**
	 * Get the user preference for text size from Shared Preferences
	 */
	private void setTextSize() {

		// Reads the saved name, defaulting to NORMAL; an unrecognised stored value also ends as
		// NORMAL, because textSize is set before the checks.
		String savedSize = settings.getString("ARTICLE_TEXT_SIZE", "NORMAL");

		textSize = WebSettings.TextSize.NORMAL;

		if (savedSize.equals("NORMAL")) {

			textSize = WebSettings.TextSize.NORMAL;

		} else if (savedSize.equals("LARGER")) {

			textSize = WebSettings.TextSize.LARGER;

		} else if (savedSize.equals("SMALLER")) {

			textSize = WebSettings.TextSize.SMALLER;

		} else if (savedSize.equals("LARGEST")) {

			textSize = WebSettings.TextSize.LARGEST;

		} else if (savedSize.equals("SMALLEST")) {

			textSize = WebSettings.TextSize.SMALLEST;

		}

		webSettings.setTextSize(textSize);
		// Also rebuilds the CSS header, so the header is ready wherever this method is called.
		setBackground(whiteBackground);

	}

	public void nextArticle() {

		// On the first forward step of a notification-opened screen, it moves into the "laune"
		// list by setting position to -1 and type to "laune", so the increment below shows item 0;
		// if that list is still null it returns. Otherwise it advances only while position is
		// below the last index: with 5 items it stops at 4.
		if (typeInit!= null && typeInit.equals("notification") && type!= null && type.equals("notification")) {
			if(UpdateArticle.getList("laune")==null){
				return;
			}
			position=-1;
			type="laune";
		}
		if (position < UpdateArticle.getList(type).size() - 1) {
			
			position++;
			UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
			article = UpdateArticle.currentArticle;
			displayArticle();

		}
	}

	public void prevArticle() {
		// At position 0 of a notification-opened screen, it resets type and redisplays item 0 of
		// the notification list. This brings the user back from the start of "laune" to the
		// notification article; position stays 0, so the decrement below does not run.
		if (typeInit!=null && typeInit.equals("notification") && position==0) {
			
			type="notification";
			UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
			article = UpdateArticle.currentArticle;
			displayArticle();

		}

		if (position > 0) {
			position--;
			UpdateArticle.currentArticle = (Article) UpdateArticle.getList(type).get(position);
			article = UpdateArticle.currentArticle;
			displayArticle();
		}
	}
	
	/**
	 * Runs UpdateArticle.synchronization for "laune" with the "Tous Sports" label off the UI
	 * thread. Any exception is printed and reported as false, which onPostExecute turns into an
	 * error toast; a successful sync shows nothing.
	 */
	private class SynchronizeArticle extends AsyncTaskNetwork<Void, Void, Boolean>{
		
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			
			Boolean result;
			
			try {
				UpdateArticle.synchronization(context,"laune","Tous Sports", true);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (!result) {
				Toast.makeText(context,
						"Erreur de synchronisation", Toast.LENGTH_SHORT)
						.show();
			} 
		}

	}

}
