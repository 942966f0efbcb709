/*
 * Renders conversation widgets from each widget's saved settings through
 * Notification.updateWidget, and clears those settings when a widget is removed. Each id is mapped
 * by PreferenceManager to a stored object id, and that object is loaded and rendered. Unlike the
 * clock and media providers in this package, it loads with SerializationTools.loadWidget rather
 * than loadCustomWidget, so its objects come through a different loader.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.notification.Notification;

public class Conversation extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // A null result for one id only skips that widget; the other ids in the same update are
        // still drawn.
        for(int wid : appWidgetIds)
        {
            PreferenceManager preferenceManager = new PreferenceManager(context);
            WidgetObject widgetObject = SerializationTools.loadWidget(context, preferenceManager.getWidgetObjectId(wid));

            if(widgetObject != null)
            {
                // The last two arguments are fixed at null and false on this path, the same pair
                // MusicPlayer passes to its own renderer.
                Notification.updateWidget(context, wid, widgetObject, null, false);
            }
        }
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        PreferenceManager preferenceManager = new PreferenceManager(context);
        // The default handling runs first, then the per-id info is deleted, so each removed widget
        // leaves no saved settings behind.
        super.onDeleted(context, appWidgetIds);
        for(int appWidgetId : appWidgetIds)
        {
            preferenceManager.deleteWidgetInfo(appWidgetId);
        }
    }
}
