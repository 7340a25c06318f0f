/*
 * Shows one stored headline article at a time in a home-screen widget and steps through them with
 * next and previous buttons. onUpdate starts UpdateService, which synchronises and saves the
 * "laune" articles in the background, resets the shared cursor to 0 and redraws every widget
 * instance. The buttons send broadcasts back to this provider. onReceive adjusts the static cursor
 * for wrap-around and starts NextService or PrevService, which move it by one and redraw through
 * buildUpdate. The static context, manager and cursor fields are shared by the provider and all
 * three services.
 */
package com.bravanor;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.bravanor.constants.Constants;
import com.bravanor.model.Article;
import com.bravanor.service.UpdateArticle;
import com.bravanor.utils.AsyncTaskNetwork;
import com.bravanor.utils.Html2Text;

import java.text.SimpleDateFormat;
import java.util.List;

public class BravaNorAppWidgetProvider extends AppWidgetProvider {

    /**
     * Formats the publication date shown on the widget, e.g. "05 Mar 14:30". The month name
     * follows the default locale.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
    private static AppWidgetManager appWidgetManager;
    private static Context context;
    private static Intent intent;
    private static PendingIntent pendingIntent;
    /**
     * Index of the article being shown. It is static, so every widget instance shows the same
     * position. Only onReceive and the services change it.
     */
    private static int cursor;
    /**
     * Action strings of the button broadcasts. onReceive compares the incoming action with them,
     * so they must match what buildUpdate sets.
     */
    public static String NEXT_ACTION_WIDGET_RECEIVER = "NextActionReceiverWidget";
    public static String PREV_ACTION_WIDGET_RECEIVER = "PrevActionReceiverWidget";

    /**
     * Category used when reading articles for display and for the button handling. UpdateService
     * synchronises with the same literal value.
     */
    private static String sport = "Tous Sports";

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWM, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        // Kept in static fields because UpdateService reads the context when it synchronises and
        // redraws.
        appWidgetManager = appWM;
        context = ctx;

        for (int i = 0; i < N; i++) {

            // Starts one UpdateService per widget id. Each widget is drawn at article 0 at once,
            // then redrawn when the background synchronisation finishes.
            context.startService(new Intent(context, UpdateService.class));
            appWidgetManager.updateAppWidget(appWidgetIds[i], buildUpdate(context, 0));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A deleted widget is passed straight to onDeleted, and super.onReceive is not called for
        // this action.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        } else {
            // The list is read only to decide wrap-around. With 5 articles and cursor 4, size 5 <=
            // 5, so cursor becomes -1 and NextService shows article 0. A missing or empty list
            // takes the same path.
            if (intent.getAction().equals(NEXT_ACTION_WIDGET_RECEIVER)) {
                List<Article> articles = null;
                try {
                    articles = UpdateArticle.getFromDatabase(context, "laune", sport);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (articles == null || articles.isEmpty() || articles.size() <= cursor+1) {
                    // wrap around: NextService increments to the first article
                    cursor = -1;
                    context.startService(new Intent(context, NextService.class));
                }else {
                    context.startService(new Intent(context, NextService.class));
                }
            } else if (intent.getAction().equals(PREV_ACTION_WIDGET_RECEIVER)) {
                List<Article> articles = null;
                try {
                    articles = UpdateArticle.getFromDatabase(context, "laune", sport);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With cursor 0 and 5 articles, cursor is set to 5, so PrevService shows article
                // 4. If the list could not be read, the press is ignored.
                if (cursor > 0) {
                    context.startService(new Intent(context, PrevService.class));
                } else if (articles != null) {
                    // wrap around: PrevService decrements to the last article
                    cursor = articles.size();
                    context.startService(new Intent(context, PrevService.class));
                }
            }
            // Hands every other action, such as the standard update broadcast, to
            // AppWidgetProvider so that onUpdate still runs.
            super.onReceive(context, intent);
        }
    }

    /**
     * Started from onUpdate. It runs one background synchronisation and stops itself after
     * redrawing.
     */
    public static class UpdateService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            new SynchronizeArticle().execute();
        }

        private class SynchronizeArticle extends AsyncTaskNetwork<Void, Void, Boolean> {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Fetches the articles and then writes them to the database, where buildUpdate
                    // reads them back. Any exception makes the task report false.
                    UpdateArticle.synchronization(context, "laune", "Tous Sports",true);
                    UpdateArticle.saveDatabase(context, "laune", "Tous Sports");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {
                }
                // Redraws from the first article whether or not synchronisation succeeded, using
                // whatever the database holds. The ComponentName targets every instance of this
                // widget.
                cursor = 0;
                ComponentName thisWidget = new ComponentName(context, BravaNorAppWidgetProvider.class);
                if( appWidgetManager != null )
                    appWidgetManager = AppWidgetManager.getInstance(context);
                appWidgetManager.updateAppWidget(thisWidget, buildUpdate(context, 0));
                stopSelf();
            }
        }
    }

    /**
     * Moves the shared cursor forward by one and redraws all instances. When wrapping, onReceive
     * must already have set the cursor to -1.
     */
    public static class NextService extends Service {
        @Override
        public void onStart(Intent intent, int startId) {
            cursor++;
            ComponentName thisWidget = new ComponentName(this, BravaNorAppWidgetProvider.class);
            appWidgetManager = AppWidgetManager.getInstance( this );
            appWidgetManager.updateAppWidget(thisWidget, BravaNorAppWidgetProvider.buildUpdate(this, cursor));
            stopSelf();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Moves the shared cursor back by one and redraws. When wrapping from the start, onReceive
     * first sets it to the list size.
     */
    public static class PrevService extends Service {
        @Override
        public void onStart(Intent intent, int startId) {
            cursor--;
            ComponentName thisWidget = new ComponentName(this, BravaNorAppWidgetProvider.class);
            appWidgetManager = AppWidgetManager.getInstance( this );
            appWidgetManager.updateAppWidget(thisWidget, BravaNorAppWidgetProvider.buildUpdate(this, cursor));
            stopSelf();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Builds the widget view for the article at the given index. It returns null when the context
     * is null, no article exists at that index, or reading the database fails. The parameter hides
     * the static cursor.
     */
    public static RemoteViews buildUpdate(Context ctxt, int cursor) {
        if ( ctxt != null ) {
            intent = new Intent(ctxt, ContentActivity.class);
            intent.putExtra("page", Constants.PAGE_ARTICLE);
            intent.putExtra("type", "laune");
            intent.putExtra("article_position", cursor);
            intent.putExtra("article_type", "laune");
            // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent, so tapping
            // the text opens the article at the position drawn last.
            pendingIntent = PendingIntent.getActivity(ctxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent next = new Intent(ctxt, BravaNorAppWidgetProvider.class);
            next.setAction(NEXT_ACTION_WIDGET_RECEIVER);
            next.putExtra("action", "next");
            // Both broadcasts use request code 0 but differ in action, so the system keeps them as
            // two separate PendingIntents.
            PendingIntent actionNextRssItem = PendingIntent.getBroadcast(ctxt, 0, next, 0);
            Intent prev = new Intent(ctxt, BravaNorAppWidgetProvider.class);
            prev.setAction(PREV_ACTION_WIDGET_RECEIVER);
            prev.putExtra("action", "prev");
            PendingIntent actionPreviousRssItem = PendingIntent.getBroadcast(ctxt, 0, prev, 0);

            RemoteViews views = new RemoteViews(ctxt.getPackageName(), R.layout.appwidget);
            views.setOnClickPendingIntent(R.id.list_article_title, pendingIntent);
            views.setOnClickPendingIntent(R.id.list_article_description, pendingIntent);
            views.setOnClickPendingIntent(R.id.match_next, actionNextRssItem);
            views.setOnClickPendingIntent(R.id.match_prev, actionPreviousRssItem);
            try {
                List<Article> articles = UpdateArticle.getFromDatabase(ctxt, "laune", sport);
                // An index at or past the list size yields null instead of a view, e.g. index 5
                // with 5 articles.
                if (articles != null && !articles.isEmpty() && articles.size() > cursor) {
                    views.setTextViewText(R.id.list_article_title, articles.get(cursor).getTitle());
                    String text = Html2Text.htmlText(articles.get(cursor).getDescription()).replaceAll("\n", " ");
                    // The description is converted from HTML and its newlines become spaces. Text
                    // longer than 300 characters is cut at 300 and given "... ", so 450 characters
                    // become 300 plus the suffix.
                    if (text.length() > 300) {
                        views.setTextViewText(R.id.list_article_description, text.substring(0, 300) + "... ");
                    } else {
                        views.setTextViewText(R.id.list_article_description, text);
                    }
                    views.setTextViewText(R.id.match_date, sdf.format(articles.get(cursor).getPubDate()));
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return views;
        }
        return null;
    }
}
