package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.widget.DigiClockWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/**
 * Provider for digital clock instances. The design for each instance is looked up through the id
 * that DigiClockActivity stored in MySharedPreferences under the same appWidgetId.
 */
public class DigiClockWidget extends AppWidgetProvider {

    /**
     * This is called to update the App Widget at intervals defined by the updatePeriodMillis attribute in the AppWidgetProviderInfo
     *
     * @param context          Widget's context
     * @param appWidgetManager Widget's manager
     * @param appWidgetIds     Widget's ids
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Resolve and update each widget from its appWidgetId
        for (int appWidgetId : appWidgetIds) {
            MySharedPreferences sharedPreferences = new MySharedPreferences(context);
            WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, sharedPreferences.getWidgetObjectId(appWidgetId));
            // Instances with no stored design are skipped and left as they are. Every other
            // instance is redrawn, so it picks up the current wallpaper colours.
            if (widgetObject != null) {
                DigiClockWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject);
            }
        }
    }

    /**
     * Called when an instance the this widget is deleted from the host.
     *
     * @param context      The Context in which this widget is being updated.
     * @param appWidgetIds The appWidgetIds for the widget instances that were deleted.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Initialize shared preferences
        MySharedPreferences sharedPreferences = new MySharedPreferences(context);
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Drops the preference entry for each removed instance, so its id no longer maps to a
            // design.
            sharedPreferences.deleteWidgetInfo(appWidgetId);
        }
    }

    /**
     * Called when the first instance of this AppWidget is instantiated.
     *
     * @param context The Context in which this widget is being updated.
     */
    @Override
    public void onEnabled(Context context) {
    }

    /**
     * Called when the last instance of this AppWidget is deleted.
     *
     * @param context The Context in which this widget is being updated.
     */
    @Override
    public void onDisabled(Context context) {
    }

}
