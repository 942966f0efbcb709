/*
 * Renders now-playing widgets from each widget's saved settings through NowPlaying.updateWidget,
 * and clears those settings on deletion. For each id, PreferenceManager gives the stored object
 * id, and SerializationTools.loadCustomWidget loads it. NowPlaying.updateWidget then draws it with
 * null as the fourth argument.
 */
package rk.android.app.android12_notificationwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.media.NowPlaying;

public class NowPlayer extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // An id whose object cannot be loaded is skipped, and the loop carries on with the
        // remaining ids.
        for(int appWidgetId : appWidgetIds)
        {
            PreferenceManager preferenceManager = new PreferenceManager(context);
            WidgetObject widgetObject = SerializationTools.loadCustomWidget(context,preferenceManager.getWidgetObjectId(appWidgetId));

            if(widgetObject != null)
            {
                NowPlaying.updateWidget(context,appWidgetId,widgetObject,null);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        PreferenceManager preferenceManager = new PreferenceManager(context);
        // After the default handling, the saved info for each deleted id is removed.
        super.onDeleted(context, appWidgetIds);
        for(int appWidgetId : appWidgetIds)
        {
            preferenceManager.deleteWidgetInfo(appWidgetId);
        }
    }

    /**
     * Both lifecycle hooks are empty, so adding the first instance or removing the last one
     * triggers no extra work.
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
