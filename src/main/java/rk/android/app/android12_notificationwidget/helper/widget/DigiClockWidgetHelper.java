package rk.android.app.android12_notificationwidget.helper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.palette.graphics.Palette;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/**
 * Helper class that provides digi clock widget updating
 */
public class DigiClockWidgetHelper {

    /**
     * Helper method to configure widget.
     *
     * @param context      Widget's context
     * @param appWidgetId  Widget's id
     * @param widgetObject Custom object to load from database
     */
    public static void updateNotificationWidget(Context context, int appWidgetId, WidgetObject widgetObject) {
        // Update widget
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Drawable wallpaper = ImageHelper.getWallpaper(context);
        Palette palette = ImageHelper.getWallpaperPalette(wallpaper);
        // A null object means nothing is pushed to the manager, so the widget keeps its last
        // views.
        if (widgetObject != null) { // Set colors to widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_digital_clock);
            if (palette != null) {
                // Only the clock text is tinted. With no palette it keeps the text colour from the
                // layout.
                views.setTextColor(R.id.text_clock, ColorHelper.getWallpaperColor(palette, widgetObject.colorInfo, wallpaper));
            }
            // Creating intent to open Clock application on click
            Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
            PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 0, intent, 0);
            // register on click intent
            views.setOnClickPendingIntent(R.id.text_clock, pendingIntentClick);
            manager.updateAppWidget(appWidgetId, views);
        }
    }

}
