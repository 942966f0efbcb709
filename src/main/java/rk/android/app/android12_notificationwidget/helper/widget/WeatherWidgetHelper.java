/*
 * Draws the weather widget from a notification's title and large icon, or from the saved
 * WidgetObject when no notification is given. The title is cut at the first degree sign,
 * single-digit values are padded, and the result is stored with the icon string under
 * "custom_weather". The app badge always uses the icon of one fixed package, not the
 * notification's sender. Colors come from the wallpaper on every call with a non-null object.
 */
package rk.android.app.android12_notificationwidget.helper.widget;

import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getBitmap;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getCircularImage;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getIconString;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaper;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaperPalette;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;

import androidx.palette.graphics.Palette;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class WeatherWidgetHelper {

    /**
     * A null widgetObject does nothing. A null palette leaves the text and icons at their layout
     * defaults, though the badge and colors are still applied.
     */
    public static void updateNotificationWidget(Context context, int widgetID, WidgetObject widgetObject, StatusBarNotification statusBarNotification) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        Drawable wallpaper = getWallpaper(context);
        Palette mSwatch = getWallpaperPalette(wallpaper);
        if (widgetObject != null) {
            boolean hasIcon = true;
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
            if (mSwatch != null) {
                if (statusBarNotification != null) {
                    Bundle extras = statusBarNotification.getNotification().extras;
                    if (extras != null) {
                        // Only the part before the first degree sign is kept. For example, "7°C
                        // Cloudy" gives "7", which becomes "07°". "23°" gives "23", which becomes
                        // "23°".
                        String[] split = extras.getCharSequence(Notification.EXTRA_TITLE).toString().split("°");
                        String temp = split[0];
                        // Pad single-digit temperatures with a leading zero
                        if (temp.length() == 1) {
                            temp = "0" + temp;
                        }
                        widgetObject.text = temp + "°";
                        mRemoteViews.setTextViewText(R.id.chat_text, widgetObject.text);
                    }
                    Icon ic = statusBarNotification.getNotification().getLargeIcon();
                    if (ic != null) {
                        // The live icon goes uncropped into icon_widget, and its string is saved
                        // for later redraws.
                        mRemoteViews.setImageViewBitmap(R.id.icon_widget, getBitmap(ic.loadDrawable(context)));
                        widgetObject.iconString = getIconString(context, ic);
                    } else {
                        hasIcon = false;
                        widgetObject.iconString = null;
                    }
                    // Tapping opens the notification's content intent. The saved-data path sets no
                    // click action.
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, statusBarNotification.getNotification().contentIntent);
                    // Saved after the text and icon fields are updated, so the fallback branch
                    // redraws the last reading.
                    SerializationTools.serializeCustomData(widgetObject, "custom_weather", context);
                } else {
                    mRemoteViews.setTextViewText(R.id.chat_text, widgetObject.text);
                    if (widgetObject.iconString != null) {
                        // The saved icon is drawn circular into chat_person_icon, a different view
                        // from the one the live path fills.
                        mRemoteViews.setImageViewBitmap(R.id.chat_person_icon, getCircularImage(getBitmap(widgetObject.iconString)));
                    } else {
                        hasIcon = false;
                    }
                }
            }
            try {
                // The badge comes from a fixed package name. If it is not installed, the catch
                // shows a placeholder instead.
                Drawable applicationIcon = context.getPackageManager().getApplicationIcon("com.google.android.googlequicksearchbox");
                if (hasIcon) {
                    mRemoteViews.setImageViewBitmap(R.id.chat_app_icon, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.chat_app_icon, View.VISIBLE);
                } else {
                    mRemoteViews.setImageViewBitmap(R.id.chat_person_icon, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.chat_app_icon, View.GONE);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                mRemoteViews.setImageViewResource(R.id.chat_app_icon, R.drawable.demo_app);
            }
            // The background tint and a readable text color on it are derived from the wallpaper
            // and the saved color setting.
            int color = ColorHelper.getWallpaperColor(mSwatch, widgetObject.colorInfo, wallpaper);
            int textColor = ColorHelper.getTextColor(color);
            mRemoteViews.setInt(R.id.image_back, "setColorFilter", color);
            mRemoteViews.setTextColor(R.id.chat_text, textColor);
            mRemoteViews.setTextColor(R.id.chat_title, textColor);
            widgetManager.updateAppWidget(widgetID, mRemoteViews);
        }
    }
}
