/*
 * Static helpers that keep the widget records stored under the app's files directory in step with
 * the home-screen widgets. Records are read and written through SerializationTools. updateWidget
 * first saves the record, either filled from a live StatusBarNotification (saveNotification) or
 * reset to demo content (removeNotification). It then renders RemoteViews from the reloaded copy.
 * Redraws are requested by broadcasting ACTION_APPWIDGET_UPDATE to the Conversation provider with
 * the target widget ids. addWidgetToHome links a new appWidgetId to a record, renders it, and
 * returns the result Intent for the configuration flow.
 */
package rk.android.app.android12_notificationwidget.util.notification;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Icons;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.widgets.Conversation;

public class Notification {
    /**
     * Recomputes each stored record's color from its colorInfo through Colors.getColor and writes
     * it back, then asks every Conversation instance to redraw. Files that fail to load are
     * skipped. If listFiles returns null, the recoloring is skipped but the broadcast is still
     * sent.
     */
    public static void refreshWidget(Context context, AppWidgetManager manager) {
        // mkdir makes sure the directory exists before listing it; its result is ignored when the
        // directory is already there.
        new File(context.getFilesDir() + "/widgets/").mkdir();
        File[] files = new File(context.getFilesDir() + "/widgets/").listFiles();
        if (files != null) {
            for(File file : files){
                WidgetObject obj = SerializationTools.loadWidget(file);
                if(obj !=null) {
                    obj.color = Colors.getColor(context, obj.colorInfo, obj.color);
                    SerializationTools.serializeData(obj, context);
                }
            }
        }

        Intent intent = new Intent(context, Conversation.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The ids cover every placed instance of the Conversation provider, not only those tied to
        // a stored record.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(new ComponentName(context, Conversation.class)));
        context.sendBroadcast(intent);
    }

    /**
     * Counts every entry in the widgets directory, including files that would fail to load;
     * returns 0 when listFiles gives null.
     */
    public static int getCount(Context context){
        new File(context.getFilesDir() + "/widgets/").mkdir();
        File[] files = new File(context.getFilesDir() + "/widgets/").listFiles();
        if (files != null) {
            return files.length;
        }
        return 0;
    }

    /**
     * Redraws only the widget ids linked to one record. Nothing is broadcast when the record is
     * missing or has no ids.
     */
    public static void refreshWidget(Context context, String uuid){
        WidgetObject object = SerializationTools.loadWidget(context, uuid);
        if(object != null) {
            if (object.ids.size() > 0) {
                Intent intent = new Intent(context, Conversation.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The extra needs an int[], so the boxed id list is unboxed here.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, object.ids.stream().mapToInt(Integer::intValue).toArray());
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * The record lives at widgets/<uuid>. The toast is shown whether or not that file exists.
     */
    public static void deleteWidget(Context context, WidgetObject object){
        new File(context.getFilesDir() + "/widgets/").mkdir();
        File file = new File(context.getFilesDir() + "/widgets/"+object.getUuid());
        Toast.makeText(context, context.getString(R.string.menu_delete_widget), Toast.LENGTH_SHORT).show();
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Does nothing when widget is null. demo=true resets the record to demo content; otherwise it
     * copies from mSbn, which may be null, in which case StatusNotification falls back to the
     * stored fields. Later reads use the reassigned, reloaded record.
     */
    public static void updateWidget(Context context, int widgetId, WidgetObject widget, StatusBarNotification mSbn, boolean demo){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        PreferenceManager preferenceManager = new PreferenceManager(context);
        if(widget != null) {
            RemoteViews views = new RemoteViews(context.getPackageName(), Widgets.getWidgetLayout(widget.layout));
            // Built from the record before it is overwritten; it is used only for the tap intent
            // below, which with a non-null mSbn is the notification's contentIntent.
            StatusNotification statusNotification = new StatusNotification(mSbn, widget);

            if (!demo) {
                widget = saveNotification(context, widget, mSbn);
            } else {
                widget = removeNotification(context, widget);
            }

            Drawable appIcon = Icons.getIcon(context, widget.packageName);
            views.setImageViewBitmap(R.id.chat_app_icon, ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(appIcon)));
            // A stored large icon takes the main slot, cut to a circle. The app icon then becomes
            // a small badge whose backing is tinted with the widget color, except in demo mode,
            // where the badge is hidden.
            if(widget.iconString != null){
                views.setImageViewBitmap(R.id.icon_widget, ImageHelper.getCircularImage(ImageHelper.getBitmap(widget.iconString)));

                if(demo){
                    views.setViewVisibility(R.id.chat_app_icon, View.GONE);
                    views.setViewVisibility(R.id.chat_app_icon_back, View.GONE);
                }else{
                    views.setViewVisibility(R.id.chat_app_icon, View.VISIBLE);
                    views.setViewVisibility(R.id.chat_app_icon_back, View.VISIBLE);
                    views.setInt(R.id.chat_app_icon_back, "setColorFilter", widget.color);
                }

            }else {
                // Without a large icon, the app icon fills the main slot unclipped and the badge
                // views are hidden.
                if (appIcon != null) {
                    views.setImageViewBitmap(R.id.icon_widget, ImageHelper.drawableToBitmap(appIcon));
                }
                views.setViewVisibility(R.id.chat_app_icon, View.GONE);
                views.setViewVisibility(R.id.chat_app_icon_back, View.GONE);
            }

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(widget.packageName);
            // Demo taps open the app, when it has a launcher activity. Otherwise the notification's
            // contentIntent is used, or the launch intent when mSbn is null.
            if(demo){
                views.setOnClickPendingIntent(R.id.rl_widget_back, launchIntent == null ? null : PendingIntent.getActivity(context, 0, launchIntent, 0));
            }else{
                views.setOnClickPendingIntent(R.id.rl_widget_back, statusNotification.getIntent(context, launchIntent));
            }

            // The text color is derived from the background color and the dark-color preference,
            // the same way WidgetsView.setColor does for previews.
            int textMainColor = Colors.getTextColor(widget.color, preferenceManager.isDarkColor());
            
            views.setTextColor(R.id.chat_title, textMainColor);
            views.setTextColor(R.id.chat_text, textMainColor);

            // When the text equals the title, e.g. both "Alice", only chat_title is set, and
            // chat_text keeps whatever it already shows.
            if (widget.text.equals(widget.title)) {
                views.setTextViewText(R.id.chat_title, widget.title);
            }else{
                views.setTextViewText(R.id.chat_title, widget.title);
                views.setTextViewText(R.id.chat_text, widget.text);
            }
            views.setInt(R.id.image_back, "setColorFilter", widget.color);

            //set view
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Copies the title, text, id and large icon into the record, writes it, and returns a freshly
     * loaded copy. With a null mSbn the values come from the stored record, and the icon
     * round-trips through iconString.
     */
    public static WidgetObject saveNotification(Context context, WidgetObject widget, StatusBarNotification mSbn){

        StatusNotification statusNotification = new StatusNotification(mSbn, widget);

        //Text
        widget.title = statusNotification.getTitle(context);
        widget.text = statusNotification.getText(context);
        widget.id = statusNotification.getId();

        Icon iconReal = statusNotification.getIcon(context);
        if (iconReal !=null) {
            widget.iconString = ImageHelper.getIconString(context, iconReal);
        }else{
            // Cleared so that a previous notification's icon does not linger when the new one has
            // no large icon.
            widget.iconString = null;
        }
        SerializationTools.serializeData(widget, context);
        return SerializationTools.loadWidget(context, widget.getUuid());
    }

    /**
     * Resets the record to the demo strings with id -1, then replaces the title with the app's
     * label when the package is installed. If the package is not found, the demo title stays.
     * Clearing iconString makes rendering fall back to the app icon.
     */
    public static WidgetObject removeNotification(Context context, WidgetObject widget){
        widget.title = context.getString(R.string.demo_widget_title);
        widget.text = context.getString(R.string.demo_widget_text);
        widget.id = -1;

        try {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(widget.packageName, 0);
            // Concatenating with "" turns the CharSequence label into a String.
            widget.title = "" + pm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        widget.iconString = null;

        SerializationTools.serializeData(widget, context);
        return SerializationTools.loadWidget(context, widget.getUuid());
    }

    /**
     * Appends the id to the record, saves it, and maps the id to the uuid in preferences.
     * updateWidget is still called when the record is missing, and then draws nothing. The
     * returned Intent carries EXTRA_APPWIDGET_ID, as a widget configuration result needs.
     */
    public static Intent addWidgetToHome(Context context, String uuid, int appWidgetId){

        WidgetObject widget = SerializationTools.loadWidget(context, uuid);

        if(widget != null) {
            widget.ids.add(appWidgetId);
            SerializationTools.serializeData(widget, context);
            PreferenceManager preferenceManager = new PreferenceManager(context);
            preferenceManager.setWidgetObjectId(appWidgetId, widget.getUuid());
        }

        updateWidget(context, appWidgetId, widget, null, false);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return resultValue;
    }
}
