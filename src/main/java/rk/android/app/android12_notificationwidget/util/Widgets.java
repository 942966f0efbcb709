/*
 * Shared helper for widget data and placement. The get*Widget methods return a WidgetObject for
 * each widget kind. Clock, media and now-playing objects are loaded from fixed names, and defaults
 * are created and saved the first time. getNotificationWidget instead builds an unsaved demo when
 * nothing is stored. The class also asks the launcher to pin a widget, counts placed widgets by
 * layout, redraws all kinds at once and maps a style to a notification layout resource.
 */
package rk.android.app.android12_notificationwidget.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.clock.Analog;
import rk.android.app.android12_notificationwidget.util.clock.Digital;
import rk.android.app.android12_notificationwidget.util.media.Music;
import rk.android.app.android12_notificationwidget.util.media.NowPlaying;
import rk.android.app.android12_notificationwidget.util.notification.Notification;
import rk.android.app.android12_notificationwidget.widgets.AnalogClock;
import rk.android.app.android12_notificationwidget.widgets.DigiClock;
import rk.android.app.android12_notificationwidget.widgets.MusicPlayer;
import rk.android.app.android12_notificationwidget.widgets.NowPlayer;

public class Widgets {

    /**
     * Any type not matched below falls back to the analog clock object.
     */
    public static WidgetObject getWidget(int type, Context context) {
        switch (type) {
            case Constants.WIDGET_ANALOG_CLOCK:
                return getAnalogClockWidget(context);
            case Constants.WIDGET_DIGI_CLOCK:
                return getDigitalClockWidget(context);
            case Constants.WIDGET_MEDIA:
                return getMusicWidget(context);
            case Constants.WIDGET_NOW_PLAYING:
                return getNowPlayingWidget(context);
            default:
                return getAnalogClockWidget(context);
        }
    }

    public static WidgetObject getNotificationWidget(String id, Context context) {
        WidgetObject object = SerializationTools.loadWidget(context, id);
        // The demo object is never serialized, so a later call with the same id builds a fresh
        // demo again.
        if (object == null) {
            object = new WidgetObject();
            object.title = context.getString(R.string.demo_widget_title);
            object.text = context.getString(R.string.demo_widget_text);
            object.colorInfo = 0;
            object.color = 0xffcccccc;
            object.packageName = "rk.android.app.android12_notificationwidget";
            object.layout = Constants.WIDGET_SQUARE;
        }
        return object;
    }

    public static WidgetObject getAnalogClockWidget(Context context) {
        String name = Constants.CUSTOM_ANALOG_CLOCK;
        WidgetObject object = SerializationTools.loadCustomWidget(context, name);
        // On first use, the defaults (opaque grey 0xffcccccc) are saved under the fixed name, so
        // later calls load them instead.
        if (object == null) {
            object = new WidgetObject();
            object.colorInfo = 0;
            object.color = 0xffcccccc;
            object.name = name;
            object.packageName = "";
            object.layout = Constants.WIDGET_ANALOG_CLOCK;
            SerializationTools.serializeCustomData(object, name, context);
        }
        // Name, package and layout are set again after loading, so the returned object always
        // carries these values whatever was saved.
        object.name = name;
        object.packageName = "";
        object.layout = Constants.WIDGET_ANALOG_CLOCK;
        return object;
    }

    public static WidgetObject getDigitalClockWidget(Context context) {
        String name = Constants.CUSTOM_DIGI_CLOCK;
        WidgetObject object = SerializationTools.loadCustomWidget(context, name);
        if (object == null) {
            object = new WidgetObject();
            object.colorInfo = 0;
            object.color = 0xffcccccc;
            object.name = name;
            object.packageName = "";
            object.layout = Constants.WIDGET_DIGI_CLOCK;
            SerializationTools.serializeCustomData(object, name, context);
        }
        object.name = name;
        object.packageName = "";
        object.layout = Constants.WIDGET_DIGI_CLOCK;
        return object;
    }

    public static WidgetObject getMusicWidget(Context context) {
        String name = Constants.CUSTOM_MEDIA;
        WidgetObject object = SerializationTools.loadCustomWidget(context, name);
        if (object == null) {
            object = new WidgetObject();
            object.title = context.getString(R.string.demo_widget_media_title);
            object.text = context.getString(R.string.demo_widget_media_text);
            object.color = 0xffcccccc;
            object.colorInfo = 0;
            object.name = name;
            object.packageName = "rk.android.app.android12_notificationwidget";
            object.layout = Constants.WIDGET_MEDIA;
            SerializationTools.serializeCustomData(object, name, context);
        }
        // Unlike the clock and now-playing builders, the saved packageName is kept here and not
        // overwritten.
        object.name = name;
        object.layout = Constants.WIDGET_MEDIA;
        return object;
    }

    public static WidgetObject getNowPlayingWidget(Context context) {
        String name = Constants.CUSTOM_NOW_PLAYING;
        WidgetObject object = SerializationTools.loadCustomWidget(context, name);
        if (object == null) {
            object = new WidgetObject();
            // Title and text both use the same now-playing string.
            object.title = context.getString(R.string.demo_widget_now_playing_text);
            object.text = context.getString(R.string.demo_widget_now_playing_text);
            object.colorInfo = 0;
            object.color = 0xffcccccc;
            object.name = name;
            object.packageName = Constants.NOW_PLAYING_PACKAGE;
            object.layout = Constants.WIDGET_NOW_PLAYING;
            SerializationTools.serializeCustomData(object, name, context);
        }
        object.name = name;
        object.packageName = Constants.NOW_PLAYING_PACKAGE;
        object.layout = Constants.WIDGET_NOW_PLAYING;
        return object;
    }

    public static void addWidgetToHome(Context context, String widgetId, Class<?> widgetClass) {
        ComponentName componentName = new ComponentName(context, widgetClass);
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        // On launchers without pin support, nothing is requested and no callback is ever sent.
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            // A fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // replaces its extra. If several requests are pending, the callback carries the latest
            // widgetId.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    new Intent(Constants.ACTION_WIDGET_CALLBACK).putExtra(Constants.EXTRA_WIDGET_INFO, widgetId),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
        }
    }

    /**
     * Counts placed widgets of the provider that matches the layout. WIDGET_DIGI_CLOCK and any
     * unlisted layout both count DigiClock.
     */
    public static int getCount(Context context, AppWidgetManager mgr, int layout) {
        int count;
        switch (layout) {
            case Constants.WIDGET_ANALOG_CLOCK:
                count = mgr.getAppWidgetIds(new ComponentName(context, AnalogClock.class)).length;
                break;
            case Constants.WIDGET_MEDIA:
                count = mgr.getAppWidgetIds(new ComponentName(context, MusicPlayer.class)).length;
                break;
            case Constants.WIDGET_NOW_PLAYING:
                count = mgr.getAppWidgetIds(new ComponentName(context, NowPlayer.class)).length;
                break;
            case Constants.WIDGET_DIGI_CLOCK:
            default:
                count = mgr.getAppWidgetIds(new ComponentName(context, DigiClock.class)).length;
                break;
        }
        return count;
    }

    /**
     * Redraws notification, music, now-playing, digital and analog widgets in that order, then
     * shows one toast.
     */
    public static void refreshAll(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Notification.refreshWidget(context, appWidgetManager);
        Music.refreshWidget(context, appWidgetManager);
        NowPlaying.refreshWidget(context, appWidgetManager);
        Digital.refreshWidget(context, appWidgetManager);
        Analog.refreshWidget(context, appWidgetManager);
        Toast.makeText(context, context.getString(R.string.color_refresh_success), Toast.LENGTH_SHORT).show();
    }

    public static int getWidgetLayout(int style) {
        // Only WIDGET_CIRCLE maps to the circle layout; every other style gets the square one.
        return style == Constants.WIDGET_CIRCLE ? R.layout.widget_notification_circle : R.layout.widget_notification_square;
    }
}
