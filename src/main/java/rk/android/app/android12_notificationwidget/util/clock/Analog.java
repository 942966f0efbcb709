/*
 * Keeps analog clock widgets in step with their saved settings. refreshWidget reloads the shared
 * saved object, recomputes its colour from the current wallpaper and stores it, then broadcasts an
 * update to every AnalogClock instance. updateWidget draws one instance from a WidgetObject.
 * addWidgetToHome links a newly placed instance to a saved object before drawing it.
 */
package rk.android.app.android12_notificationwidget.util.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.widgets.AnalogClock;

public class Analog {

    public static void refreshWidget(Context context, AppWidgetManager widgetManager) {
        WidgetObject object = SerializationTools.loadCustomWidget(context, Constants.CUSTOM_ANALOG_CLOCK);
        if(object != null) {
            // Unless colorInfo is CUSTOM_COLOR, the colour is replaced by that slot of the
            // wallpaper palette. It is saved under object.name rather than the lookup key, so
            // later draws read the new value.
            object.color = Colors.getColor(context, object.colorInfo, object.color);
            SerializationTools.serializeCustomData(object, object.name, context);
        }
        Intent intent = new Intent(context, AnalogClock.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The broadcast is addressed explicitly to AnalogClock and carries every id the manager
        // holds for that provider, or an empty array when none is placed.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetManager.getAppWidgetIds(
                new ComponentName(context, AnalogClock.class)));
        context.sendBroadcast(intent);
    }

    public static void updateWidget(Context context, int appWidgetId, WidgetObject object) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A null object leaves the widget's current views untouched.
        if(object != null) {
            RemoteViews appWidget = new RemoteViews(context.getPackageName(), R.layout.widget_analog_clock);
            // Calls the ImageView's setColorFilter(int) by name to tint the clock background with
            // the stored colour.
            appWidget.setInt(R.id.image_back, "setColorFilter", object.color);
            Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            // Request code 0 with an identical intent yields the same PendingIntent for every
            // instance.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmIntent, 0);
            appWidget.setOnClickPendingIntent(R.id.analog_clock, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, appWidget);
        }
    }

    public static Intent addWidgetToHome(Context context, String uniqueId, int appWidgetId){
        WidgetObject savedObject = SerializationTools.loadCustomWidget(context, uniqueId);
        // If nothing is saved under uniqueId, no id is recorded and nothing is drawn, yet the
        // result intent is still returned.
        if(savedObject != null) {
            savedObject.ids.add(appWidgetId);
            SerializationTools.serializeCustomData(savedObject, uniqueId, context);
            new PreferenceManager(context).setWidgetObjectId(appWidgetId, uniqueId);
        }
        updateWidget(context, appWidgetId, savedObject);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return resultValue;
    }

}
