/*
 * Handles the widget-callback broadcast for the custom widget kinds. It reads a file name and an
 * app widget id from the extras and loads the saved WidgetObject from the custom folder. It then
 * records the id-to-name mapping, saves the object again under its own name, redraws the widget
 * with the updater matching that name, and opens the home screen. Each check is a nested guard, so
 * any failed check ends the call silently with no redraw and no return to home.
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
import rk.android.app.android12_notificationwidget.util.clock.Analog;
import rk.android.app.android12_notificationwidget.util.clock.Digital;
import rk.android.app.android12_notificationwidget.util.media.Music;
import rk.android.app.android12_notificationwidget.util.media.NowPlaying;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Constants.ACTION_WIDGET_CALLBACK)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(Constants.EXTRA_WIDGET_INFO)) {
                    // A missing id reads as 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID,
                    // so the next check rejects it.
                    int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, extras.getString(Constants.EXTRA_WIDGET_INFO));
                        if (widgetObject != null) {
                            PreferenceManager preferenceManager = new PreferenceManager(context);
                            preferenceManager.setWidgetObjectId(widgetId, widgetObject.name);
                            // The object is written to custom/<name>, which need not be the file
                            // it was loaded from; if the extra named a different file, a second
                            // copy now exists under the name.
                            SerializationTools.serializeCustomData(widgetObject, widgetObject.name, context);
                            // A name matching none of the four custom kinds leaves the widget
                            // undrawn, although the mapping and file are already saved and home is
                            // still opened.
                            switch (widgetObject.name) {
                                case Constants.CUSTOM_NOW_PLAYING:
                                    NowPlaying.updateWidget(context, widgetId, widgetObject, null);
                                    break;
                                case Constants.CUSTOM_MEDIA:
                                    Music.updateWidget(context, widgetId, widgetObject, null, false);
                                    break;
                                case Constants.CUSTOM_DIGI_CLOCK:
                                    Digital.updateWidget(context, widgetId, widgetObject);
                                    break;
                                case Constants.CUSTOM_ANALOG_CLOCK:
                                    Analog.updateWidget(context, widgetId, widgetObject);
                                    break;
                            }
                            context.startActivity(new Intent(Intent.ACTION_MAIN).
                                    addCategory(Intent.CATEGORY_HOME));
                        }
                    }
                }
            }
        }
    }
}
