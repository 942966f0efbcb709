/*
 * Draws the now-playing widget, which shows one line of text tinted to match the wallpaper. A live
 * notification supplies that line from its title, and the line is saved under "custom_now_playing"
 * for redraws without a notification. Those redraws show the saved text and open an activity for a
 * fixed history action.
 */
package rk.android.app.android12_notificationwidget.helper.widget;

import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaper;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaperPalette;

import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.palette.graphics.Palette;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class NowPlayingWidgetHelper {

    /**
     * A null widgetObject does nothing. A null palette skips the text and click setup, but the
     * colors are still applied and the widget is still updated.
     */
    public static void updateNotificationWidget(Context context, int widgetID, WidgetObject widgetObject, StatusBarNotification statusBarNotification) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        Drawable wallpaper = getWallpaper(context);
        Palette mSwatch = getWallpaperPalette(wallpaper);
        if (widgetObject != null) {
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.now_playing_widget);
            if (mSwatch != null) {
                if (statusBarNotification != null) {
                    Bundle extras = statusBarNotification.getNotification().extras;
                    if (extras != null) {
                        // The notification's title, not its text, is the content here. It is
                        // stored as a string, with an empty string when absent.
                        widgetObject.text = "" + extras.getCharSequence(Notification.EXTRA_TITLE, "");
                        mRemoteViews.setTextViewText(R.id.chat_text, extras.getCharSequence(Notification.EXTRA_TITLE));
                    }
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, statusBarNotification.getNotification().contentIntent);
                    // This is saved only on the notification path, so the fallback branch reads
                    // the last title seen.
                    SerializationTools.serializeCustomData(widgetObject, "custom_now_playing", context);

                } else {
                    mRemoteViews.setTextViewText(R.id.chat_text, widgetObject.text);
                    // Without a notification, the tap target is an implicit intent with a fixed
                    // action rather than an app's launch intent.
                    PendingIntent pendingIntentToLaunch = PendingIntent.getActivity(context, 0, new Intent("com.google.intelligence.sense.NOW_PLAYING_HISTORY"), 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, pendingIntentToLaunch);
                }
            }
            int color = ColorHelper.getWallpaperColor(mSwatch, widgetObject.colorInfo, wallpaper);
            int textColor = ColorHelper.getTextColor(color);
            // The icon is tinted with the text color so it stays readable on the background tint.
            // chat_title is colored even though this method never sets its text.
            mRemoteViews.setInt(R.id.image_back, "setColorFilter", color);
            mRemoteViews.setInt(R.id.icon_widget, "setColorFilter", textColor);
            mRemoteViews.setTextColor(R.id.chat_text, textColor);
            mRemoteViews.setTextColor(R.id.chat_title, textColor);
            widgetManager.updateAppWidget(widgetID, mRemoteViews);
        }
    }
}
