/*
 * Manages the general notification widget: it asks the launcher to pin a new one, deletes its
 * saved file, triggers a refresh for one package, and draws its content. The drawing step works
 * like the media widget's. A live notification overwrites the WidgetObject's text, title and icon
 * string, is drawn, and is saved through serializeData. Without a notification, the saved fields
 * are drawn and tapping opens the saved package's app. The app icon and wallpaper-based colors are
 * applied whenever the object is non-null.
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
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import java.io.File;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.helper.LayoutHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.widgets.NotificationWidget;

public class NotificationWidgetHelper {

    /**
     * Asks the launcher to pin a NotificationWidget, passing data back through a broadcast once
     * pinning succeeds. If the launcher does not support pin requests, nothing happens.
     */
    public static void addWidgetToHome(Context context, String data) {
        ComponentName componentName = new ComponentName(context, NotificationWidget.class);
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent pinnedWidgetCallbackIntent = new Intent("action.widget.callback").putExtra("widget.info", data);
            // Request code 0 with FLAG_UPDATE_CURRENT means each call replaces the extra in the
            // same pending broadcast, so only the latest data is delivered.
            PendingIntent successIntent = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            appWidgetManager.requestPinAppWidget(componentName, null, successIntent);
        }
    }

    /**
     * Removes the widget's saved file, named by its uuid inside the widgets folder.
     */
    public static void deleteWidget(Context context, WidgetObject widget) {
        // Creating the folder first lets the path below resolve even on first use. mkdir simply
        // returns false if the folder already exists.
        new File(context.getFilesDir() + "/widgets/").mkdir();
        File file = new File(context.getFilesDir() + "/widgets/" + widget.getUuid());
        // The toast is shown whether or not a file was there to delete.
        Toast.makeText(context, context.getString(R.string.menu_delete_widget), Toast.LENGTH_SHORT).show();
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Loads the widget saved for this package and asks NotificationWidget to update every id it
     * holds. A missing widget or an empty id list sends nothing.
     */
    public static void refreshWidgets(Context context, String packageName) {
        WidgetObject widget = SerializationTools.loadWidget(context, packageName);
        if (widget != null) {
            if (widget.ids.size() > 0) {
                System.out.println(widget.ids);
                Intent intent = new Intent(context, NotificationWidget.class);
                intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                // The boxed id list becomes the int array the update action expects. For example,
                // ids [4, 7] become int[]{4, 7}.
                intent.putExtra("appWidgetIds", widget.ids.stream().mapToInt(Integer::intValue).toArray());
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Redraws one widget. A null widgetObject does nothing, a null notification draws saved data,
     * and a null palette leaves text and icons at their layout defaults.
     */
    public static void updateNotificationWidget(Context context, int widgetID, WidgetObject widgetObject, StatusBarNotification statusBarNotification) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        Drawable wallpaper = getWallpaper(context);
        Palette mSwatch = getWallpaperPalette(wallpaper);
        if (widgetObject != null) {
            boolean hasIcon = true;
            String packageName = widgetObject.packageName;
            // The layout resource is picked from the object's saved layout choice.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), LayoutHelper.getWidgetLayout(widgetObject.layout));
            if (mSwatch != null) {
                if (statusBarNotification != null) {
                    Bundle extras = statusBarNotification.getNotification().extras;
                    if (extras != null) {
                        // The saved fields are plain strings, with an empty string when the extra
                        // is absent. The views receive the original CharSequence, which may be
                        // null.
                        widgetObject.text = "" + extras.getCharSequence(Notification.EXTRA_TEXT, "");
                        widgetObject.title = "" + extras.getCharSequence(Notification.EXTRA_TITLE, "");
                        mRemoteViews.setTextViewText(R.id.chat_text, extras.getCharSequence(Notification.EXTRA_TEXT));
                        mRemoteViews.setTextViewText(R.id.chat_title, extras.getCharSequence(Notification.EXTRA_TITLE));
                    }
                    Icon ic = statusBarNotification.getNotification().getLargeIcon();
                    if (ic != null) {
                        mRemoteViews.setImageViewBitmap(R.id.chat_person_icon, getCircularImage(getBitmap(ic.loadDrawable(context))));
                        // The icon string is kept so the saved-data path can redraw this circular
                        // icon later.
                        widgetObject.iconString = getIconString(context, ic);
                    } else {
                        hasIcon = false;
                        widgetObject.iconString = null;
                    }
                    // Tapping the widget opens whatever the notification itself would open.
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, statusBarNotification.getNotification().contentIntent);
                    // Saved after text, title and icon are updated, so the next saved-data redraw
                    // shows the same content.
                    SerializationTools.serializeData(widgetObject, context);
                } else {
                    mRemoteViews.setTextViewText(R.id.chat_text, widgetObject.text);
                    mRemoteViews.setTextViewText(R.id.chat_title, widgetObject.title);
                    if (widgetObject.iconString != null) {
                        mRemoteViews.setImageViewBitmap(R.id.chat_person_icon, getCircularImage(getBitmap(widgetObject.iconString)));
                    } else {
                        hasIcon = false;
                    }
                    // Without a notification, tapping the widget opens the launch activity of the
                    // saved package; a package without one leaves the tap without an action.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    PendingIntent pendingIntentToLaunch = launchIntent == null ? null : PendingIntent.getActivity(context, 0, launchIntent, 0);
                    mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_back, pendingIntentToLaunch);
                }
            }
            try {
                // With a person icon, the app icon is a visible badge. Without one, it fills the
                // person slot and the badge is hidden.
                Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageName);
                if (hasIcon) {
                    mRemoteViews.setImageViewBitmap(R.id.chat_app_icon, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.chat_app_icon, View.VISIBLE);
                } else {
                    mRemoteViews.setImageViewBitmap(R.id.chat_person_icon, getBitmap(applicationIcon));
                    mRemoteViews.setViewVisibility(R.id.chat_app_icon, View.GONE);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // An unknown package shows a placeholder badge, and badge visibility is left as
                // the layout sets it.
                mRemoteViews.setImageViewResource(R.id.chat_app_icon, R.drawable.demo_app);
            }
            // The background tint is derived from the wallpaper and the saved color setting, and
            // the text color is chosen from that tint.
            int color = ColorHelper.getWallpaperColor(mSwatch, widgetObject.colorInfo, wallpaper);
            int textColor = ColorHelper.getTextColor(color);
            mRemoteViews.setInt(R.id.image_back, "setColorFilter", color);
            mRemoteViews.setTextColor(R.id.chat_text, textColor);
            mRemoteViews.setTextColor(R.id.chat_title, textColor);
            widgetManager.updateAppWidget(widgetID, mRemoteViews);
        }
    }
}
