/*
 * Checks the breaking-news path end to end. Starting MainActivity schedules a repeating alarm, and
 * firing its pending intent posts a notification for the newest alert only once. The receiver
 * keeps its broadcast open until the fetch ends. The tests also drive the home-screen widget
 * through its update, next and previous services, which broadcasts to the provider start and the
 * tests run by hand. Titles are read back from the views that the custom widget shadow records,
 * and the last test clears the provider's static fields to act as a fresh process.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bravanor.service.UpdateArticle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The breaking-news alarm and notification, and the home-screen widget. */
@Config(shadows = NotificationAndWidgetTest.WidgetHost.class)
public class NotificationAndWidgetTest extends WithFeeds {

    /**
     * A widget host that, like Android's, takes no views (null) for a widget until it has some,
     * and updates every widget of a provider named by its component.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * A null RemoteViews is dropped rather than recorded, so getViewFor keeps returning the
         * last real views of that widget.
         */
        @Implementation
        @Override
        protected void updateAppWidget(int appWidgetId, RemoteViews views) {
            if (views != null) {
                super.updateAppWidget(appWidgetId, views);
            }
        }

        /**
         * Fans a provider-wide update out to each widget id registered for that provider through
         * the per-id overload above, so null views are skipped here as well.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            for (int id : getAppWidgetIds(provider)) {
                updateAppWidget(id, views);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmNotifiesTheNewestAlertOnceAndItsTapOpensIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Index 0 assumes the activity's setup schedules this alarm before any other.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // 30 * 60 * 1000 = 1,800,000 ms, a 30-minute repeat. The first trigger must also lie more
        // than four minutes ahead of now.
        assertEquals(30 * 60 * 1000, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 4 * 60 * 1000);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Sending the alarm's own pending intent fires it as the system would. settle lets the
        // feed fetch finish before the notification is read.
        alarm.operation.send();
        settle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Alerte : but de Paris", shadowOf(shown).getContentTitle());
        assertEquals("Alerte : but de Paris : le récit complet.", shadowOf(shown).getContentText());
        // The saved intent of the content intent is what a tap would start: page 5 with the
        // notification article type.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(5, tap.getIntExtra("page", -1));
        assertEquals("notification", tap.getStringExtra("article_type"));

        // With the shown notification cleared, a second firing on the same newest alert must post
        // nothing, so an alert is notified only once.
        notifications.cancelAll();
        alarm.operation.send();
        settle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theAlarmsBroadcastLastsUntilTheAlertIsFetched() throws Exception {
        AlarmRssNotification receiver = new AlarmRssNotification();
        // Builds a PendingResult through the shadow's create method (result code 0, no data, no
        // extras, not ordered). This gives goAsync in the receiver a result to hold.
        BroadcastReceiver.PendingResult broadcast = ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, null),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(boolean.class, false));
        receiver.setPendingResult(broadcast);
        receiver.onReceive(app, new Intent(app, AlarmRssNotification.class));
        // wentAsync shows the receiver called goAsync. The future is done only once the receiver
        // finishes that result, which happens after the fetch that settle runs.
        assertTrue(shadowOf(receiver).wentAsync());
        settle();
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(broadcast)).getFuture().isDone());
    }

    /**
     * Takes the next started service and asserts it is the expected class. It then creates the
     * service with that same intent and delivers one start command (flags 0, start id 1) before
     * letting its work settle. A service started earlier and not consumed makes the class check
     * fail.
     */
    private void run(Class<? extends Service> service) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        settle();
    }

    private static String title(View widget) {
        return ((TextView) widget.findViewById(R.id.list_article_title)).getText().toString();
    }

    /**
     * Sends the widget action straight to a new provider instance, then runs whichever service
     * that broadcast started.
     */
    private void press(String action, Class<? extends Service> service) throws Exception {
        new BravaNorAppWidgetProvider().onReceive(app, new Intent(action));
        run(service);
    }

    @Test
    public void widgetSyncsLaUneAndWrapsAroundBothWays() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget registers an id with the appwidget layout, and the run that follows
        // consumes the update service this starts.
        int id = widgets.createWidget(BravaNorAppWidgetProvider.class, R.layout.appwidget);
        run(BravaNorAppWidgetProvider.UpdateService.class);
        View widget = widgets.getViewFor(id);
        assertEquals("Le PSG enchaine", title(widget));
        assertEquals("Le PSG enchaine : le récit complet.", ((TextView) widget.findViewById(R.id.list_article_description)).getText());

        // From the first La Une item, previous wraps around to the last item, next comes back to
        // the first, and a second next moves on to the second item.
        press(BravaNorAppWidgetProvider.PREV_ACTION_WIDGET_RECEIVER, BravaNorAppWidgetProvider.PrevService.class);
        assertEquals("Brève numéro 6", title(widgets.getViewFor(id)));
        press(BravaNorAppWidgetProvider.NEXT_ACTION_WIDGET_RECEIVER, BravaNorAppWidgetProvider.NextService.class);
        assertEquals("Le PSG enchaine", title(widgets.getViewFor(id)));
        press(BravaNorAppWidgetProvider.NEXT_ACTION_WIDGET_RECEIVER, BravaNorAppWidgetProvider.NextService.class);
        assertEquals("Résultats de Ligue des Champions", title(widgets.getViewFor(id)));

        // Tapping the title opens page 5 in La Une at article position 1, the item now shown.
        widgets.getViewFor(id).findViewById(R.id.list_article_title).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(5, open.getIntExtra("page", -1));
        assertEquals(1, open.getIntExtra("article_position", -1));
        assertEquals("laune", open.getStringExtra("article_type"));
    }

    @Test
    public void nextAndPreviousWorkInANewProcess() throws Exception {
        // The feed is synchronized and saved to the database here because the widget's update
        // service does not run in this test.
        UpdateArticle.synchronization(app, "laune", "Tous Sports", true);
        UpdateArticle.saveDatabase(app, "laune", "Tous Sports");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BravaNorAppWidgetProvider.class, R.layout.appwidget);
        // Clearing the started services drops the update service that createWidget started, so run
        // sees the next button's service first.
        shadowOf(app).clearStartedServices();
        // a new process: the widget's update has not run in it
        ReflectionHelpers.setStaticField(BravaNorAppWidgetProvider.class, "context", null);
        ReflectionHelpers.setStaticField(BravaNorAppWidgetProvider.class, "cursor", 0);

        // With the static context null and the cursor back at 0, next must load the items on its
        // own and move to the second one. Previous then returns to the first.
        press(BravaNorAppWidgetProvider.NEXT_ACTION_WIDGET_RECEIVER, BravaNorAppWidgetProvider.NextService.class);
        assertEquals("Résultats de Ligue des Champions", title(widgets.getViewFor(id)));
        press(BravaNorAppWidgetProvider.PREV_ACTION_WIDGET_RECEIVER, BravaNorAppWidgetProvider.PrevService.class);
        assertEquals("Le PSG enchaine", title(widgets.getViewFor(id)));
    }
}
