/*
 * Keeps analog clock widget instances in step with their saved designs. On each update it reads
 * the design name that the configuration activity stored in preferences for every instance id,
 * loads that design and redraws it through AnalogClockWidgetHelper. On deletion it clears each
 * id's stored info. Instances whose design cannot be loaded are skipped.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.widget.AnalogClockWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class AnalogClockWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Resolve and update each widget from its appWidgetId
        for (int appWidgetId : appWidgetIds) {
            MySharedPreferences sharedPreferences = new MySharedPreferences(context);
            WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, sharedPreferences.getWidgetObjectId(appWidgetId));
            // A missing design leaves that instance as it is instead of redrawing it blank.
            if (widgetObject != null) {
                AnalogClockWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject);
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        // No job here
    }

    @Override
    public void onDisabled(Context context) {
        // No job here
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Initialize shared preferences
        MySharedPreferences sharedPreferences = new MySharedPreferences(context);
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Clears the stored info for each removed instance id.
            sharedPreferences.deleteWidgetInfo(appWidgetId);
        }
    }

}
