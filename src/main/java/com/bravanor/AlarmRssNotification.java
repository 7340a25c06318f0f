/*
 * Periodically checks for a new notification article and posts a system notification for it.
 * setAlarm schedules a repeating wake-up broadcast to this receiver, and cancelAlarm removes it.
 * Each broadcast reaches onReceive, which stores the context and notification manager in fields
 * and starts GetDataTaskRss with the broadcast's PendingResult. The task fetches the article off
 * the UI thread and compares its publication time with the lastNotification timestamp in the
 * "BravaNor" preferences. Back on the UI thread, it stores the newer time and shows the
 * notification before finishing the PendingResult.
 */
package com.bravanor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravanor.constants.Constants;
import com.bravanor.model.Article;
import com.bravanor.service.UpdateArticle;
import com.bravanor.utils.AsyncTaskNetwork;
import com.bravanor.utils.Html2Text;

public class AlarmRssNotification extends BroadcastReceiver {
	/**
	 * Static and reassigned on every broadcast, then read by onPostExecute of the task that the
	 * broadcast started.
	 */
	private static NotificationManager mNotificationManager;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so that the background task, which is handed only the pending broadcast, can reach
		// the context after onReceive returns.
		this.context=context;

		// use the Notification Manager
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Keeps the broadcast, and the alarm's wake lock, alive until the task has finished.
		GetDataTaskRss getdata = new GetDataTaskRss(goAsync());
		getdata.execute();

	}

	public void setAlarm(Context context) {
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, AlarmRssNotification.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		
		// First alarm after 5 min, then every 30 min
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.MINUTES_TO_START_ALARM_RSS*60*1000, Constants.MINUTES_ALARM_RSS*60*1000, pi);
	}
	public void cancelAlarm(Context context) {
		// Uses the same target class and request code as setAlarm, so the PendingIntent matches
		// the scheduled one and cancel removes it.
		Intent intent = new Intent(context, AlarmRssNotification.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	private class GetDataTaskRss extends AsyncTaskNetwork<Void, Void, Boolean>{

		private Article article;
		private Long lastNotification;
		public SharedPreferences settings;
		private final PendingResult pendingResult;

		GetDataTaskRss(PendingResult pendingResult) {
			this.pendingResult = pendingResult;
		}
		
		@Override
		protected void onPreExecute() {}

		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean result;
			
			settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);
			// Defaults to 0 when nothing has been notified yet, so any article with a positive
			// publication time counts as new.
			lastNotification = settings.getLong("lastNotification", 0);

			try {
				article = UpdateArticle.getNotification(context);

				// True only for an article strictly newer than the last one notified; an equal
				// time counts as already shown, and a failed fetch counts as nothing new.
				if(article == null){
					result = false;
				} else if(lastNotification != null &&
					lastNotification >= article.getPubDate().getTime()){
					result = false;
				} else {
					result = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} 

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				
				SharedPreferences.Editor editor = settings.edit();
				
				// Stored before the notification is shown, so the next alarm skips this same
				// article.
				editor.putLong("lastNotification", article.getPubDate().getTime());
				editor.commit();
				
				CharSequence contentTitle = article.getTitle();
				CharSequence contentText = Html2Text.htmlText(article.getDescription());
				
				int icon = R.drawable.bravanor2;        // icon from resources
				CharSequence tickerText = "BravaNor";              // ticker-text
				long when = System.currentTimeMillis();         // notification time
				// Tapping opens ContentActivity on the article page with type "notification" and
				// position 0 as extras.
				Intent intentRss = new Intent(context, ContentActivity.class);
				intentRss.putExtra("page", Constants.PAGE_ARTICLE);
				intentRss.putExtra("type", "notification");
				intentRss.putExtra("article_position",0);
				intentRss.putExtra("article_type", "notification");
								
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentRss, 0);
				// Set the info for the views that show in the notification panel.
				Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText)
						.setWhen(when).setContentTitle(contentTitle).setContentText(contentText)
						.setContentIntent(pendingIntent).build();

				notification.defaults = Notification.DEFAULT_ALL;

				notification.flags=Notification.FLAG_AUTO_CANCEL;

				// A fixed id means each new notification replaces the previous one rather than
				// stacking.
				mNotificationManager.notify(192837465, notification);
			} 
			// Called on every outcome, so the broadcast is released even when nothing is shown.
			pendingResult.finish();
		}
	}

}
