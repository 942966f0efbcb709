/*
 * Builds and pushes the media-player home-screen widget from a live notification or, without one,
 * from the saved WidgetObject. With a notification, the object's package, title, text and icon
 * string are refreshed from it and saved under "custom_media" before drawing, so a later call
 * without a notification can redraw the same content. The three buttons borrow the notification's
 * second to fourth actions when it has more than three; otherwise they show fixed icons that open
 * the app. The app icon and the wallpaper-derived colors are applied on every call, even when no
 * wallpaper palette is available.
 */
package rk.android.app.android12_notificationwidget.helper.widget;

import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getBitmap;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getCircularImage;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getIconString;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaper;
import static rk.android.app.android12_notificationwidget.helper.ImageHelper.getWallpaperPalette;

import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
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

public class MediaWidgetHelper {
    /**
     * Redraws one widget. A null widgetObject does nothing. A null statusBarNotification selects
     * the saved-data path. The method mutates widgetObject, and it persists widgetObject only on
     * the notification path.
     */
    public static void updateNotificationWidget(Context context, int widgetID, WidgetObject widgetObject, StatusBarNotification statusBarNotification) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        Drawable wallpaper = getWallpaper(context);
        // Title, text, buttons and click actions are set only when this palette is non-null.
        // Without it, the views keep their layout defaults, and only the app icon and the colors
        // below are applied.
        Palette mSwatch = getWallpaperPalette(wallpaper);
        if (widgetObject != null) {
            boolean hasIcon = true;
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.media_widget);
            // This starts as the saved package. The notification path replaces it, so the app
            // icon, launch intents and lookups below follow the notification's sender.
            String packageName = widgetObject.packageName;
            if (mSwatch != null) {
                if (statusBarNotification != null) {
                    // The saved object takes the sender's package, so the fallback path can launch
                    // the same app after the notification is gone.
                    widgetObject.packageName = statusBarNotification.getPackageName();
                    packageName = statusBarNotification.getPackageName();
                    Bundle extras = statusBarNotification.getNotification().extras;
                    if (extras != null) {
                        // Concatenating with "" stores a String. An absent extra is stored as an
                        // empty text.
                        widgetObject.title = "" + extras.getCharSequence(Notification.EXTRA_TITLE, "");
                        widgetObject.text = "" + extras.getCharSequence(Notification.EXTRA_TEXT, "");
                        // On this path the separator is always added. For example, title "Song"
                        // and text "Artist" give "Song - Artist", and an empty text gives "Song -
                        // ".
                        mRemoteViews.setTextViewText(R.id.chat_title, widgetObject.title + " - " + widgetObject.text);

                        Icon ic = statusBarNotification.getNotification().getLargeIcon();
                        if (ic == null) {
                            // Without a large icon, hasIcon is false, so the app icon later fills
                            // icon_widget instead of appearing as a small badge.
                            hasIcon = false;
                            widgetObject.iconString = null;
                        } else {
                            mRemoteViews.setImageViewBitmap(R.id.icon_widget, getCircularImage(getBitmap(ic.loadDrawable(context))));
                            // The icon string is saved so the fallback path can rebuild the same
                            // circular image without the notification.
                            widgetObject.iconString = getIconString(context, ic);

                        }
                    }
                    // When actions is null, neither branch runs, and the buttons keep their layout
                    // icons with no click actions set here.
                    if (statusBarNotification.getNotification().actions != null) {
                        // Only more than three actions counts as a full control set. Indexes 1, 2
                        // and 3 map to previous, play and next, and index 0 is skipped. For
                        // example, with five actions, actions 1 to 3 are used and 0 and 4 are
                        // ignored.
                        if (statusBarNotification.getNotification().actions.length > 3) {
                            mRemoteViews.setImageViewBitmap(R.id.icon_prev, getBitmap(context, statusBarNotification.getNotification().actions[1].getIcon(), packageName));
                            mRemoteViews.setImageViewBitmap(R.id.icon_play, getBitmap(context, statusBarNotification.getNotification().actions[2].getIcon(), packageName));
                            mRemoteViews.setImageViewBitmap(R.id.icon_next, getBitmap(context, statusBarNotification.getNotification().actions[3].getIcon(), packageName));
                            mRemoteViews.setOnClickPendingIntent(R.id.icon_prev, statusBarNotification.getNotification().actions[1].actionIntent);
                            mRemoteViews.setOnClickPendingIntent(R.id.icon_play, statusBarNotification.getNotification().actions[2].actionIntent);
                            mRemoteViews.setOnClickPendingIntent(R.id.icon_next, statusBarNotification.getNotification().actions[3].actionIntent);
                        } else {
                            // With one to three actions, fixed button icons are shown instead of
                            // the notification's own icons.
                            mRemoteViews.setImageViewResource(R.id.icon_prev, R.drawable.skip_previous);
                            mRemoteViews.setImageViewResource(R.id.icon_play, R.drawable.play);
                            mRemoteViews.setImageViewResource(R.id.icon_next, R.drawable.skip_next);
                            // An empty package name, or a package without a launch activity, gives
                            // no app to launch, so the buttons get no click action.
                            if (!packageName.equals("")) {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                                PendingIntent pendingIntentToLaunch = launchIntent == null ? null : PendingIntent.getActivity(context, 0, launchIntent, 0);
                                mRemoteViews.setOnClickPendingIntent(R.id.icon_prev, pendingIntentToLaunch);
                                mRemoteViews.setOnClickPendingIntent(R.id.icon_play, pendingIntentToLaunch);
                                mRemoteViews.setOnClickPendingIntent(R.id.icon_next, pendingIntentToLaunch);
                            }
                        }
                    }
                    // Tapping the widget background fires the notification's content intent.
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, statusBarNotification.getNotification().contentIntent);
                    // Saving happens after all fields above are updated, so the stored object
                    // matches what is now displayed.
                    SerializationTools.serializeCustomData(widgetObject, "custom_media", context);
                } else {
                    // Identical title and text are shown once. For example, "Radio" and "Radio"
                    // give "Radio", while "Radio" and "News" give "Radio - News".
                    if (widgetObject.text.equals(widgetObject.title)) {
                        mRemoteViews.setTextViewText(R.id.chat_title, widgetObject.title);
                    } else {
                        mRemoteViews.setTextViewText(R.id.chat_title, widgetObject.title + " - " + widgetObject.text);
                    }
                    if (widgetObject.iconString != null) {
                        mRemoteViews.setImageViewBitmap(R.id.icon_widget, getCircularImage(getBitmap(widgetObject.iconString)));
                    } else {
                        hasIcon = false;
                    }

                    mRemoteViews.setImageViewResource(R.id.icon_prev, R.drawable.skip_previous);
                    mRemoteViews.setImageViewResource(R.id.icon_play, R.drawable.play);
                    mRemoteViews.setImageViewResource(R.id.icon_next, R.drawable.skip_next);
                    // On this path the background also launches the app, because no content intent
                    // is available.
                    if (!packageName.equals("")) {
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        PendingIntent pendingIntentToLaunch = launchIntent == null ? null : PendingIntent.getActivity(context, 0, launchIntent, 0);
                        mRemoteViews.setOnClickPendingIntent(R.id.icon_prev, pendingIntentToLaunch);
                        mRemoteViews.setOnClickPendingIntent(R.id.icon_play, pendingIntentToLaunch);
                        mRemoteViews.setOnClickPendingIntent(R.id.icon_next, pendingIntentToLaunch);
                        mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, pendingIntentToLaunch);

                    }
                }
            }
            try {
                // An empty or uninstalled package throws NameNotFoundException here, and the app
                // badge is then hidden.
                Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageName);
                // With a large icon, the app icon becomes a visible badge. Otherwise it replaces
                // the main icon and the badge is hidden.
                if (hasIcon) {
                    mRemoteViews.setImageViewBitmap(R.id.icon_app, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.icon_app, View.VISIBLE);
                } else {
                    mRemoteViews.setImageViewBitmap(R.id.icon_widget, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.icon_app, View.GONE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                mRemoteViews.setViewVisibility(R.id.icon_app, View.GONE);
            }
            // The background tint comes from the palette, the saved color setting and the
            // wallpaper. The text color is derived from that tint and is also used to tint the
            // three buttons.
            int color = ColorHelper.getWallpaperColor(mSwatch, widgetObject.colorInfo, wallpaper);
            int textColor = ColorHelper.getTextColor(color);
            mRemoteViews.setInt(R.id.image_back, "setColorFilter", color);

            mRemoteViews.setTextColor(R.id.chat_text, textColor);
            mRemoteViews.setTextColor(R.id.chat_title, textColor);
            mRemoteViews.setInt(R.id.icon_play, "setColorFilter", textColor);
            mRemoteViews.setInt(R.id.icon_next, "setColorFilter", textColor);
            mRemoteViews.setInt(R.id.icon_prev, "setColorFilter", textColor);
            // Nothing reaches the home screen until this call; every view change above only edits
            // the local RemoteViews.
            widgetManager.updateAppWidget(widgetID, mRemoteViews);
        }
    }
}
