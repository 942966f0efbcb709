/*
 * Renders the now-playing widget, a single text line beside a tinted icon, from the current media
 * notification and stores what it shows. refreshWidget recolors the stored object and asks every
 * NowPlayer instance to redraw. updateWidget persists the notification through saveNotification
 * and draws from the reloaded copy, and addWidgetToHome registers a new id and renders it once.
 */
package rk.android.app.android12_notificationwidget.util.media;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.util.notification.StatusNotification;
import rk.android.app.android12_notificationwidget.widgets.NowPlayer;

public class NowPlaying {
    /**
     * Works like the media widget refresh, but with the now-playing key and the NowPlayer
     * provider; the broadcast is sent even when nothing is stored.
     */
    public static void refreshWidget(Context context, AppWidgetManager appWidgetManager){
        WidgetObject widget = SerializationTools.loadCustomWidget(context, Constants.CUSTOM_NOW_PLAYING);
        if(widget!=null){
            widget.color = Colors.getColor(context, widget.colorInfo, widget.color);
            SerializationTools.serializeCustomData(widget, widget.name, context);
        }

        Intent intent = new Intent(context, NowPlayer.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, NowPlayer.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
    public static void updateWidget(Context context, int id, WidgetObject widgetObject, StatusBarNotification notification) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        PreferenceManager settings = new PreferenceManager(context);


        // Nothing is drawn when widgetObject is null. A tap on the background goes through the
        // intent StatusNotification builds around an Intent carrying the now-playing action.
        if(widgetObject!=null) {
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_now_playing);

            StatusNotification statusNotification = new StatusNotification(notification, widgetObject);
            WidgetObject widget = saveNotification(context, widgetObject, notification);
            view.setOnClickPendingIntent(R.id.rl_widget_back, statusNotification.getIntent(context, new Intent(Constants.NOW_PLAYING_ACTION)));   // Click
            view.setTextViewText(R.id.chat_text, widget.text);

            // The icon and the text share one contrast color chosen from the background color and
            // the dark-color setting.
            int textColor = Colors.getTextColor(widget.color, settings.isDarkColor());

            view.setInt(R.id.icon_widget, "setColorFilter", textColor);
            view.setTextColor(R.id.chat_text, textColor);

            view.setInt(R.id.image_back, "setColorFilter", widget.color);
            appWidgetManager.updateAppWidget(id, view);
        }
    }

    /**
     * Both title and text take the notification title, so the widget's single line shows it; the
     * object is changed in place, saved under the now-playing key and reloaded by its name.
     */
    public static WidgetObject saveNotification(Context context, WidgetObject widget, StatusBarNotification notification){
        StatusNotification statusNotification = new StatusNotification(notification, widget);
        widget.packageName = statusNotification.getPackage();
        widget.title = statusNotification.getTitle(context);
        widget.text = statusNotification.getTitle(context);

        SerializationTools.serializeCustomData(widget, Constants.CUSTOM_NOW_PLAYING, context);
        return SerializationTools.loadCustomWidget(context, widget.name);
    }

    /**
     * Registers id under filename and renders once with no notification; when loading fails
     * nothing is stored or drawn, but the result intent still carries the id.
     */
    public static Intent addWidgetToHome(Context context, String filename, int id) {
        WidgetObject widget = SerializationTools.loadCustomWidget(context, filename);
        if(widget!=null) {
            widget.ids.add(id);
            SerializationTools.serializeCustomData(widget, filename, context);
            PreferenceManager settings = new PreferenceManager(context);
            settings.setWidgetObjectId(id, filename);
        }
        NowPlaying.updateWidget(context, id, widget, null);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return resultValue;
    }
}
