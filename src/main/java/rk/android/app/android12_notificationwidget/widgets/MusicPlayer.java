/*
 * Renders music player widgets from each widget's saved settings and redraws them both on periodic
 * updates and when a widget's options change, such as a resize. Both paths follow the same steps.
 * PreferenceManager maps the widget id to a stored object id, SerializationTools.loadCustomWidget
 * loads it, and Music.updateWidget draws it. Deletion removes the saved info for each id.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.media.Music;

public class MusicPlayer extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Each widget is looked up separately, so a null object for one id skips only that widget.
        for (int wid : appWidgetIds) {
            PreferenceManager preferenceManager = new PreferenceManager(context);
            WidgetObject widgetObject = SerializationTools.loadCustomWidget(context,preferenceManager.getWidgetObjectId(wid));
            if(widgetObject != null)
            {
                Music.updateWidget(context, wid, widgetObject, null, false);
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        // The new options bundle is not forwarded: the widget is reloaded and drawn exactly as in
        // onUpdate, with null and false for the last two arguments.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        PreferenceManager preferenceManager = new PreferenceManager(context);
        WidgetObject widgetObject = SerializationTools.loadCustomWidget(context,preferenceManager.getWidgetObjectId(appWidgetId));
        if(widgetObject != null)
        {
            Music.updateWidget(context, appWidgetId, widgetObject, null, false);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        PreferenceManager preferenceManager = new PreferenceManager(context);
        super.onDeleted(context, appWidgetIds);
        for(int appWidgetId : appWidgetIds)
        {
            // Runs after the default handling so every removed id also loses its saved settings.
            preferenceManager.deleteWidgetInfo(appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context)
    {

    }

    @Override
    public void onDisabled(Context context)
    {

    }
}
