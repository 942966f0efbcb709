/*
 * Provides the notification home-screen widget. Each placed instance is drawn from a stored
 * WidgetObject through NotificationWidgetHelper. Unlike the other three providers here, it loads
 * the object with loadWidget instead of loadCustomWidget. Widget ids map to object ids in
 * MySharedPreferences, and deleting an instance removes that entry.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.widget.NotificationWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class NotificationWidget extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        MySharedPreferences sharedPref = new MySharedPreferences(context);
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Each removed instance's stored info is deleted, so later updates for that id find
            // nothing.
            sharedPref.deleteWidgetInfo(appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            MySharedPreferences sharedPref = new MySharedPreferences(context);
            WidgetObject preset = SerializationTools.loadWidget(context, sharedPref.getWidgetObjectId(appWidgetId));
            // If no object is found for this id, the widget is not redrawn.
            if (preset != null)
                NotificationWidgetHelper.updateNotificationWidget(context, appWidgetId, preset, null);
        }
    }
}
