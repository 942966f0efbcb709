/*
 * Holds the shared string keys, intent actions, package names and integer codes used for colors
 * and widget layouts across the app; the activities and widgets compare stored values against
 * these codes.
 */
package rk.android.app.android12_notificationwidget.constant;

public class Constants {
    /*
    * General
    * */
    public static final String ACTION_WIDGET_CALLBACK = "action.widget.callback";
    public static final String DEV_MAIL = "developer@mail.example";
    public static final String ICON_PACK_LINK = "https://play.google.com/store/search?q=icon%20packs";
    public static final String LINK_TELEGRAM = "https://chat.example/app_channel";
    public static final String LINK_TWITTER = "https://social.example/app_designer";
    public static String EXTRA_WIDGET_INFO = "widget.info";
    public static final String ICON_PACK = "icon.pack";
    public static final String ICON_PACK_DEFAULT = "icon.pack.default";
    public static final String ICON_PACK_STORE = "icon.pack.store";
    public static final String CLOCK_PACKAGE = "";
    /**
     * Stored in WidgetObject.colorInfo when a basic palette color is chosen; NotificationActivity
     * opens the basic tab for this value.
     */
    public static final int CUSTOM_COLOR = -1;
    public static final String NOW_PLAYING_PACKAGE = "com.google.android.as";
    public static final String NOW_PLAYING_ACTION = "com.google.intelligence.sense.NOW_PLAYING_HISTORY";
    public static final int APP_CODE  = 99;
    public static final String EXTRA_APP_PACKAGE = "app.package";
    public static final String WEATHER_PACKAGE = "com.google.android.googlequicksearchbox";
    /**
     * Equals the app's own package name, the same string NotificationActivity treats as "no app
     * chosen".
     */
    public static final String MEDIA_PACKAGE = "rk.android.app.android12_notificationwidget";
    /**
     * Two parallel arrays of five hex color strings with no leading '#', one for light use and one
     * for dark use.
     */
    public static final String[] BASIC_COLORS = {"1973E7","088758","736BC1","A76801","FF4747"};
    public static final String[] BASIC_COLORS_DARK = {"D6E1FF","8FF8BF","E5DEFF","FFDDB6","FFCDD2"};
    public static final int COLORS_BASIC = -1;
    /**
     * Passed to canScrollVertically, where a negative direction checks upward scrolling.
     */
    public static final int SCROLL_DIRECTION_UP = -1;
    public static final int TOOLBAR_DEFAULT_ELEVATION = 0;
    public static final int TOOLBAR_SCROLL_ELEVATION = 8;
    public static final String CLOCK_ACTION = "android.intent.action.SHOW_ALARMS";

    /*
     * Wallpaper Colors
     * */
    public static final int COLOR_DEFAULT = -100;
    public static final int COLOR_VIBRANT = -101;
    public static final int COLOR_MUTED = -102;
    public static final int POSITION_COLOR_DEFAULT = 0;
    public static final int POSITION_COLOR_VIBRANT = 1;
    public static final int POSITION_COLOR_MUTED = 2;
    public static final int DOMINANT_COLOR = 1;
    public static final int PROMINENT_COLOR = 0;
    public static final int VIBRANT_COLOR = 2;
    public static final int VIBRANT_DARK_COLOR = 3;
    public static final int VIBRANT_LIGHT_COLOR = 4;
    public static final int MUTED_COLOR = 5;
    public static final int MUTED_DARK_COLOR = 6;
    public static final int MUTED_LIGHT_COLOR = 7;
    /**
     * The order matches POSITION_COLOR_DEFAULT, POSITION_COLOR_VIBRANT and POSITION_COLOR_MUTED
     * (0, 1, 2), so a position indexes its color type.
     */
    public static final int[] COLOR_TYPES = new int[]{
            COLOR_DEFAULT,
            COLOR_VIBRANT,
            COLOR_MUTED
    };

    /*
     * Shape Type
     *
     * */
    public static final int WIDGET_SQUARE = 0;
    public static final int WIDGET_CIRCLE = 1;
    public static final int WIDGET_NOW_PLAYING = 2;
    public static final int WIDGET_CHAT = 3;
    public static final int WIDGET_MEDIA = 4;
    public static final int WIDGET_WEATHER = 5;
    public static final int WIDGET_DIGI_CLOCK = 6;
    public static final int WIDGET_ANALOG_CLOCK = 7;

    /*
     * Custom widget
     * */
    public static final String CUSTOM_NOW_PLAYING = "custom_now_playing";
    public static final String CUSTOM_DIGI_CLOCK = "custom_digi_clock";
    public static final String CUSTOM_ANALOG_CLOCK = "custom_analog_clock";
    public static final String CUSTOM_MEDIA = "custom_media";
    public static final String CUSTOM_WEATHER = "custom_weather";

}
