/*
 * Handles the widget-callback broadcast for notification widgets. It loads the WidgetObject named
 * by the extra from the widgets folder, adds the new app widget id to it, and saves it back. It
 * then maps the id to the object's UUID and draws the widget. Unlike Receiver, it opens the home
 * screen whenever the action matches, even if the extras are missing or loading fails.
 */
package rk.android.app.android12_notificationwidget.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.notification.Notification;

public class WidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Constants.ACTION_WIDGET_CALLBACK)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(Constants.EXTRA_WIDGET_INFO)) {
                    int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        WidgetObject widgetObject = SerializationTools.loadWidget(context, extras.getString(Constants.EXTRA_WIDGET_INFO));
                        if (widgetObject != null) {
                            // Ids accumulate in the stored object, so the save must follow this
                            // add; otherwise the id is lost on the next load.
                            widgetObject.ids.add(widgetId);
                            SerializationTools.serializeData(widgetObject, context);
                            PreferenceManager preferenceManager = new PreferenceManager(context);
                            preferenceManager.setWidgetObjectId(widgetId, widgetObject.getUuid());
                            Notification.updateWidget(context, widgetId, widgetObject, null, false);
                        }
                    }
                }
            }
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        }
    }
}
