/*
 * Draws digital clock widgets from each widget's saved settings and removes those settings on
 * deletion. For each id, PreferenceManager gives the stored object id,
 * SerializationTools.loadCustomWidget loads that object, and Digital.updateWidget renders it. The
 * structure matches the analog clock provider, and only the renderer differs.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.clock.Digital;

public class DigiClock extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Ids without a stored object are skipped one by one, so a missing entry leaves only that
        // widget undrawn.
        for(int appWidgetId : appWidgetIds)
        {
            PreferenceManager preferenceManager = new PreferenceManager(context);
            WidgetObject widgetObject = SerializationTools.loadCustomWidget(context,preferenceManager.getWidgetObjectId(appWidgetId));

            if(widgetObject != null)
            {
                Digital.updateWidget(context,appWidgetId,widgetObject);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        PreferenceManager preferenceManager = new PreferenceManager(context);
        // After the default handling, every deleted id has its saved info removed, so lookups for
        // it afterwards return nothing.
        super.onDeleted(context, appWidgetIds);
        for(int appWidgetId : appWidgetIds)
        {
            preferenceManager.deleteWidgetInfo(appWidgetId);
        }
    }

    /**
     * Nothing runs when the first digital clock is added or the last one is removed.
     */
    @Override
    public void onEnabled(Context context)
    {

    }

    @Override
    public void onDisabled(Context context)
    {

    }
}
