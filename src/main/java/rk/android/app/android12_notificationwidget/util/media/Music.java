/*
 * Renders the media home-screen widget from the current media notification and keeps its stored
 * WidgetObject in step with what is shown. refreshWidget recolors the stored media widget and
 * broadcasts an update to every MusicPlayer instance. updateWidget picks a layout by width and
 * either saves the notification through saveNotification or resets it through removeNotification.
 * It then draws icons, texts, colors and action buttons from the reloaded object. addWidgetToHome
 * registers a new widget id, renders it once with no notification and returns the result intent,
 * while getAction maps an action index to one of five button views.
 */
package rk.android.app.android12_notificationwidget.util.media;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Icons;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.util.notification.StatusNotification;
import rk.android.app.android12_notificationwidget.widgets.MusicPlayer;

public class Music {
    /**
     * Recomputes the stored color from its colorInfo before the broadcast, so the MusicPlayer
     * provider redraws with the current color; when no media widget is stored, the broadcast is
     * still sent.
     */
    public static void refreshWidget(Context context, AppWidgetManager appWidgetManager){
        WidgetObject widget = SerializationTools.loadCustomWidget(context, Constants.CUSTOM_MEDIA);
        if(widget!=null){
            widget.color = Colors.getColor(context, widget.colorInfo, widget.color);
            SerializationTools.serializeCustomData(widget, widget.name, context);
        }

        Intent intent = new Intent(context, MusicPlayer.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Carries the ids of every placed MusicPlayer instance, so each one receives the update.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MusicPlayer.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
    /**
     * Does nothing when widgetObject is null. remove true clears the stored notification instead
     * of saving it; notification may be null, as addWidgetToHome passes, which greys the action
     * icons.
     */
    public static void updateWidget(Context context, int id, WidgetObject widgetObject, StatusBarNotification notification, boolean remove) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        PreferenceManager settings = new PreferenceManager(context);
        int largeLayout = 0;
        Bundle options = appWidgetManager.getAppWidgetOptions(id);
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        System.out.println(minWidth);

        if(widgetObject!=null) {
            // Layout by minimum width in dp: below 166 small, below 257 medium, below 349 the
            // regular layout, otherwise this large one is kept. For example 300 takes the third
            // branch, and 349 keeps the large layout with largeLayout 1.
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_media_large);
            if(minWidth<166) {
                largeLayout = 0;
                view = new RemoteViews(context.getPackageName(), R.layout.widget_media_small);
            } else if(minWidth<257) {
                largeLayout = 0;
                view = new RemoteViews(context.getPackageName(), R.layout.widget_media_medium);
            } else if(minWidth<349) {
                largeLayout = 0;
                view = new RemoteViews(context.getPackageName(), R.layout.widget_media);
            } else {
                largeLayout = 1;
            }

            StatusNotification statusNotification = new StatusNotification(notification, widgetObject);
            WidgetObject widget;
            int actionColor;
            // Both paths persist the object and return a reloaded copy; everything below reads
            // that copy, not widgetObject.
            if(!remove){
                widget = saveNotification(context, widgetObject, notification);
            } else{
                widget = removeNotification(context, widgetObject);
            }

            Drawable icon = Icons.getIcon(context, widget.packageName);
            view.setImageViewBitmap(R.id.chat_app_icon, ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(icon)));

            // With a notification image, it fills the main icon and the app icon becomes a badge
            // on a backing tinted with the widget color, hidden on removal. Without one, the app
            // icon fills the main icon and the badge is hidden.
            if(widget.iconString!=null){

                view.setImageViewBitmap(R.id.icon_widget, ImageHelper.getRoundedSquareImage(ImageHelper.getBitmap(widget.iconString)));
                if(remove) {
                    view.setViewVisibility(R.id.chat_app_icon, View.GONE);
                    view.setViewVisibility(R.id.chat_app_icon_back, View.GONE);
                } else{
                    view.setViewVisibility(R.id.chat_app_icon, View.VISIBLE);
                    view.setViewVisibility(R.id.chat_app_icon_back, View.VISIBLE);
                    view.setInt(R.id.chat_app_icon_back, "setColorFilter", widget.color);
                }
            } else{
                if(icon!=null) {
                    view.setImageViewBitmap(R.id.icon_widget, ImageHelper.drawableToBitmap(icon));
                }
                view.setViewVisibility(R.id.chat_app_icon, View.GONE);
                view.setViewVisibility(R.id.chat_app_icon_back, View.GONE);
            }
            int textColor = Colors.getTextColor(widget.color, settings.isDarkColor());
            actionColor = Colors.getTextColor(widget.color, settings.isDarkColor());
            // Action icons turn a fixed grey when nothing is playing, instead of the contrast
            // color of the background.
            if(remove || notification==null){
                actionColor = Color.parseColor("#9AA0A6");
            }
            if(statusNotification.actions!=null) {

                // Action i goes to the view getAction(i) returns, so the first five actions fill
                // buttons 1 to 5 in order, each with its own icon, click intent and tint.
                for (int i = 0; i < statusNotification.actions.length; i++) {
                    view.setImageViewBitmap(getAction(i), ImageHelper.getBitmap(context, statusNotification.actions[i].getIcon(), statusNotification.getPackage()));
                    view.setOnClickPendingIntent(getAction(i), statusNotification.actions[i].actionIntent);
                    view.setInt(getAction(i), "setColorFilter", actionColor);
                }
                // Only the large layout shows the fourth and fifth action
                if(largeLayout != 0) {
                    // With four actions button 4 is shown and button 5 hidden; with three or fewer
                    // both are hidden.
                    if (statusNotification.actions.length > 3) {
                        view.setViewVisibility(R.id.icon_action4, View.VISIBLE);
                    } else {
                        view.setViewVisibility(R.id.icon_action4, View.GONE);
                    }
                    if (statusNotification.actions.length > 4) {
                        view.setViewVisibility(R.id.icon_action5, View.VISIBLE);
                    } else {
                        view.setViewVisibility(R.id.icon_action5, View.GONE);
                    }
                }
            } else {
                // With no notification actions, fixed previous, play and next icons are shown, and
                // each button opens the media app when its package is non-empty and has a launcher
                // activity.
                view.setImageViewResource(R.id.icon_action1, R.drawable.skip_previous);
                view.setImageViewResource(R.id.icon_action2, R.drawable.play);
                view.setImageViewResource(R.id.icon_action3, R.drawable.skip_next);
                if(largeLayout != 0) {
                    view.setViewVisibility(R.id.icon_action4, View.GONE);
                    view.setViewVisibility(R.id.icon_action5, View.GONE);
                }
                if(!statusNotification.getPackage().equals("")) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(statusNotification.getPackage());
                    if(launchIntent!=null) {
                        PendingIntent pIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
                        if (pIntent != null) {
                            view.setOnClickPendingIntent(R.id.icon_action1, pIntent);
                            view.setOnClickPendingIntent(R.id.icon_action2, pIntent);
                            view.setOnClickPendingIntent(R.id.icon_action3, pIntent);
                            view.setOnClickPendingIntent(R.id.icon_action4, pIntent);
                            view.setOnClickPendingIntent(R.id.icon_action5, pIntent);
                        }
                    }
                }
            }
            view.setTextColor(R.id.chat_title, textColor);
            view.setTextColor(R.id.chat_text, textColor);
            // Tapping the background goes through the intent StatusNotification builds from the
            // app's launch intent, which may be null when the package has no launcher activity.
            view.setOnClickPendingIntent(R.id.rl_widget_back, statusNotification.getIntent(context, context.getPackageManager().getLaunchIntentForPackage(statusNotification.getPackage())));   // Click
            // When title and text are equal only the title is set, so the same string is not shown
            // twice and chat_text keeps the layout's own text.
            if(!widget.text.equals(widget.title)) {
                view.setTextViewText(R.id.chat_title, widget.title);
                view.setTextViewText(R.id.chat_text, widget.text);
            } else{
                view.setTextViewText(R.id.chat_title, widget.title);
            }
            // The background is tinted with the widget color, then the views are pushed to this
            // one widget id.
            view.setInt(R.id.image_back, "setColorFilter", widget.color);
            appWidgetManager.updateAppWidget(id, view);
        }
    }

    /**
     * Copies package, title, text, id and icon from the notification into widget, in place,
     * storing the icon as a string or null when there is none. It then saves under the media key
     * and returns the object reloaded by its name.
     */
    public static WidgetObject saveNotification(Context context, WidgetObject widget, StatusBarNotification notification){
        StatusNotification statusNotification = new StatusNotification(notification, widget);
        widget.packageName = statusNotification.getPackage();
        widget.title = statusNotification.getTitle(context);
        widget.text = statusNotification.getText(context);
        widget.id = statusNotification.getId();

        Icon icon = statusNotification.getIcon(context);
        if(icon!=null){
            widget.iconString = ImageHelper.getIconString(context, icon);
        } else{
            widget.iconString = null;
        }
        SerializationTools.serializeCustomData(widget, Constants.CUSTOM_MEDIA, context);
        return SerializationTools.loadCustomWidget(context, widget.name);
    }
    /**
     * Sets the placeholder string and id -1, then replaces the title with the label of the stored
     * app when that package is installed; NameNotFoundException leaves the placeholder. A null
     * iconString makes updateWidget show the app icon and hide the badge.
     */
    public static WidgetObject removeNotification(Context context, WidgetObject widgetObject){
        widgetObject.title = context.getString(R.string.demo_widget_media_text);
        widgetObject.text = context.getString(R.string.demo_widget_media_text);
        widgetObject.id = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            widgetObject.title = "" + packageManager.getApplicationLabel(packageManager.getApplicationInfo(widgetObject.packageName, 0));
        } catch (PackageManager.NameNotFoundException e){}
        widgetObject.iconString = null;
        SerializationTools.serializeCustomData(widgetObject, Constants.CUSTOM_MEDIA, context);
        return SerializationTools.loadCustomWidget(context, widgetObject.name);
    }

    /**
     * Adds id to the widget's id list and records which file it belongs to, then draws it once
     * without a notification. When the file does not load, nothing is saved and updateWidget draws
     * nothing, but the result intent is still returned.
     */
    public static Intent addWidgetToHome(Context context, String filename, int id) {
        WidgetObject widget = SerializationTools.loadCustomWidget(context, filename);
        if(widget!=null) {
            widget.ids.add(id);
            SerializationTools.serializeCustomData(widget, filename, context);
            PreferenceManager settings = new PreferenceManager(context);
            settings.setWidgetObjectId(id, filename);
        }
        Music.updateWidget(context, id, widget, null, false);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return resultValue;
    }
    /**
     * Index 1 to 4 map to buttons 2 to 5; index 0 and any other value fall to the default and give
     * button 1.
     */
    public static int getAction(int index){
        switch (index){
            case 1:
                return R.id.icon_action2;
            case 2:
                return R.id.icon_action3;
            case 3:
                return R.id.icon_action4;
            case 4:
                return R.id.icon_action5;
            default:
                return R.id.icon_action1;
        }
    }
}
