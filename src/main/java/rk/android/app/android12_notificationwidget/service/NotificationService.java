/*
 * Feeds each posted or removed system notification into the app's home-screen widgets. onCreate
 * caches the application context, the AppWidgetManager and a PreferenceManager, and every callback
 * relies on them, so the callbacks work only after onCreate has run. Notifications from
 * Constants.NOW_PLAYING_PACKAGE go only to NowPlayer widgets, and only when posted. Any other
 * notification goes to MusicPlayer widgets if it uses the MediaStyle template, and to Conversation
 * widgets bound to the same package. For each placed widget, the stored object id is read by
 * widget id and the saved WidgetObject is loaded before the matching updater redraws it.
 */
package rk.android.app.android12_notificationwidget.service;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.media.Music;
import rk.android.app.android12_notificationwidget.util.media.NowPlaying;
import rk.android.app.android12_notificationwidget.util.notification.Notification;
import rk.android.app.android12_notificationwidget.widgets.Conversation;
import rk.android.app.android12_notificationwidget.widgets.MusicPlayer;
import rk.android.app.android12_notificationwidget.widgets.NowPlayer;

public class NotificationService extends NotificationListenerService {

    /**
     * Null until onCreate assigns it, like the two fields below.
     */
    Context context;
    AppWidgetManager appWidgetManager;
    PreferenceManager sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        appWidgetManager = AppWidgetManager.getInstance(context);
        sharedPreferences = new PreferenceManager(context);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
        // Removals from the now-playing package are ignored, so NowPlayer widgets are never given
        // an isRemoved event.
        if (!Constants.NOW_PLAYING_PACKAGE.equals(sbn.getPackageName())) {
            updateMediaWidget(sbn, true);
            updateNotificationWidget(sbn, true);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if (Constants.NOW_PLAYING_PACKAGE.equals(sbn.getPackageName())) {
            // Every placed NowPlayer widget receives the notification; there is no per-widget
            // package check here.
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), NowPlayer.class));
            for (int widgetId : ids) {
                String objectID = sharedPreferences.getWidgetObjectId(widgetId);
                WidgetObject object = SerializationTools.loadCustomWidget(context, objectID);
                // A widget whose saved object loads as null is skipped rather than redrawn.
                if (object != null) {
                    NowPlaying.updateWidget(context, widgetId, object, sbn);
                }
            }
        } else {
            updateMediaWidget(sbn, false);
            updateNotificationWidget(sbn, false);
        }
    }

    public void updateMediaWidget(StatusBarNotification sbn, boolean isRemoved) {
        Bundle bundle = sbn.getNotification().extras;
        // The containsKey check runs first, so getString is reached only when the template extra
        // exists. Only MediaStyle notifications get past this point, and a removal arrives with
        // isRemoved true.
        if (bundle.containsKey(android.app.Notification.EXTRA_TEMPLATE) && bundle.getString(android.app.Notification.EXTRA_TEMPLATE).equals("android.app.Notification$MediaStyle")) {
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), MusicPlayer.class));
            for (int widgetId : ids) {
                String objectID = sharedPreferences.getWidgetObjectId(widgetId);
                // Media widgets load through loadCustomWidget, while Conversation widgets below
                // use loadWidget.
                WidgetObject object = SerializationTools.loadCustomWidget(context, objectID);
                if (object != null) {
                    Music.updateWidget(context, widgetId, object, sbn, isRemoved);
                }
            }
        }
    }

    public void updateNotificationWidget(StatusBarNotification sbn, boolean isRemoved) {
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), Conversation.class));
        for (int widgetId : ids) {
            String objectID = sharedPreferences.getWidgetObjectId(widgetId);
            WidgetObject object = SerializationTools.loadWidget(context, objectID);
            // A Conversation widget reacts only to notifications from the package its saved object
            // names. One post therefore redraws every widget bound to that app and no others.
            if (object != null && object.packageName.equals(sbn.getPackageName())) {
                Notification.updateWidget(context, widgetId, object, sbn, isRemoved);
            }
        }
    }
}
