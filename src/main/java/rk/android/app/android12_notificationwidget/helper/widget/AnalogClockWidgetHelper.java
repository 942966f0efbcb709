/*
 * Redraws one analog clock widget instance from its saved design. It tints the clock background
 * with a color taken from the current wallpaper's palette, chosen by the design's colorInfo, and
 * makes a tap open the alarms screen. It is called when the configuration activity binds a design
 * and on each provider update.
 */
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
 * Helper class that provides analog clock widget updating
 */
public class AnalogClockWidgetHelper {

    public static void updateNotificationWidget(Context context, int appWidgetId, WidgetObject widgetObject) {
        // Update widget
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Drawable wallpaper = ImageHelper.getWallpaper(context);
        Palette palette = ImageHelper.getWallpaperPalette(wallpaper);
        // A null design leaves the widget untouched, though the wallpaper and palette are still
        // read first.
        if (widgetObject != null) { // Set colors to widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_analog_clock);
            // Without a palette, no filter is set and the background keeps the layout's own look.
            if (palette != null) {
                views.setInt(R.id.image_back, "setColorFilter", ColorHelper.getWallpaperColor(palette, widgetObject.colorInfo, wallpaper));
            }
            // Creating intent to open Clock application on click
            Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
            PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 0, intent, 0);
            // register on click intent
            views.setOnClickPendingIntent(R.id.analog_clock, pendingIntentClick);
            manager.updateAppWidget(appWidgetId, views);
        }
    }

}
