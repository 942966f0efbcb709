/*
 * Maps a widget type id to its layout resource. Only WIDGET_CIRCLE gets the circle layout, and
 * every other value, listed or not, gets the square one.
 */
package rk.android.app.android12_notificationwidget.helper;

import rk.android.app.android12_notificationwidget.R;

public class LayoutHelper {
    public static int getWidgetLayout(int widgetType) {
        switch (widgetType) {
            case Constants.WIDGET_CIRCLE:
                return R.layout.notification_widget_circle;
            case Constants.WIDGET_SQUARE:
            default:
                return R.layout.notification_widget_square;
        }
    }
}
