/*
 * Preview of one home-screen widget style. It inflates view_widget, which holds a background image
 * and a ViewStub; setIncludeLayout picks the stub's layout by type constant, inflates it, and
 * fills text and icons from a WidgetObject through StatusNotification with no live notification.
 * The chosen type and record are kept in id and widget, so setAppIcon and setColor know which
 * child views to touch. Those methods depend on views found by setIncludeLayout, so it must run
 * first, and only once, because a ViewStub inflates a single time.
 */
package rk.android.app.android12_notificationwidget.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Icons;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.util.notification.StatusNotification;

public class WidgetsView extends RelativeLayout {
    ImageView background, widgetBack, appIcon, appIconBack, widgetIcon;
    TextClock digiClock;
    TextView textWidgetTitle, textWidgetText;

    ViewStub includeLayout;

    AttributeSet attrs;
    int styleAttr;
    Context context;

    /**
     * Defaults to the analog clock type until setIncludeLayout sets the real one.
     */
    int id = Constants.WIDGET_ANALOG_CLOCK;
    WidgetObject widget;

    public WidgetsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WidgetsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public WidgetsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.styleAttr = defStyleAttr;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.view_widget,this);

        // Identify child views
        background = findViewById(R.id.background);
        includeLayout = findViewById(R.id.include_widget);
    }

    @Override
    public void setBackground(Drawable drawable) {
        background.setImageDrawable(drawable);
    }

    public void setIncludeLayout(int id, WidgetObject widget) {

         this.id = id;
         this.widget = widget;

        // An unknown id leaves the stub's layout resource as declared in XML.
        switch (id) {
            case Constants.WIDGET_SQUARE:
                includeLayout.setLayoutResource(R.layout.widget_notification_square);
                break;
            case Constants.WIDGET_CIRCLE:
                includeLayout.setLayoutResource(R.layout.widget_notification_circle);
                break;
            case Constants.WIDGET_NOW_PLAYING:
                includeLayout.setLayoutResource(R.layout.widget_now_playing);
                break;
            case Constants.WIDGET_MEDIA:
                includeLayout.setLayoutResource(R.layout.widget_media);
                break;
            case Constants.WIDGET_DIGI_CLOCK:
                includeLayout.setLayoutResource(R.layout.widget_digital_clock);
                break;
            case Constants.WIDGET_ANALOG_CLOCK:
                includeLayout.setLayoutResource(R.layout.widget_analog_clock);
                break;
        }

        // The stub replaces itself with the inflated layout, so a second call on the same instance
        // fails.
        View view = includeLayout.inflate();

        // findViewById returns null for any id missing from the inflated layout; each case below
        // uses only the views of its own type.
        widgetBack = view.findViewById(R.id.image_back);
        appIcon = view.findViewById(R.id.chat_app_icon);
        appIconBack = view.findViewById(R.id.chat_app_icon_back);
        digiClock = view.findViewById(R.id.text_clock);

        widgetIcon = view.findViewById(R.id.icon_widget);
        textWidgetText = view.findViewById(R.id.chat_text);
        textWidgetTitle = view.findViewById(R.id.chat_title);

        switch (id) {
            case Constants.WIDGET_MEDIA:
            case Constants.WIDGET_CIRCLE:
            case Constants.WIDGET_SQUARE:
                // With no notification, the stored title and text are used, or the media demo
                // strings when they are empty.
                StatusNotification statusNotification = new StatusNotification(null, widget);
                textWidgetTitle.setText(statusNotification.getTitle(context));
                textWidgetText.setText(statusNotification.getText(context));
                Drawable appIconDrawable = Icons.getIcon(context, widget.packageName);
                appIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(appIconDrawable)));
                // With a stored icon, it takes the main slot as a circle and the badge is shown.
                // The circular app icon set above is then replaced by the unclipped drawable when
                // there is one.
                if(widget.iconString != null){
                    widgetIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.getBitmap(widget.iconString)));

                    if(appIconDrawable !=null){
                        appIcon.setImageDrawable(appIconDrawable);
                    }
                    appIcon.setVisibility(View.VISIBLE);
                    appIconBack.setVisibility(View.VISIBLE);

                }else {
                    // Without a stored icon, the app icon fills the main slot and the badge is
                    // hidden, matching Notification.updateWidget.
                    widgetIcon.setImageDrawable(appIconDrawable);
                    appIcon.setVisibility(View.GONE);
                    appIconBack.setVisibility(View.GONE);
                }
                break;
            case Constants.WIDGET_NOW_PLAYING:
                // The now-playing layout shows only the text line.
                StatusNotification statusNotifications = new StatusNotification(null, widget);
                textWidgetText.setText(statusNotifications.getText(context));
                break;
        }
    }

    /**
     * For square and circle types, the drawable goes where updateWidget puts the app icon: the
     * main slot when there is no stored icon, the badge otherwise. These types read widget, so
     * setIncludeLayout must have stored a non-null record.
     */
    public void setAppIcon(Drawable drawable){
        if(id == Constants.WIDGET_SQUARE || id == Constants.WIDGET_CIRCLE){
            if (widget.iconString == null) {
                widgetIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(drawable)));
            } else {
                appIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(drawable)));
            }
        } else {
            appIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(drawable)));
        }
    }

    public void setTitle(String title){
        textWidgetTitle.setText(title);
    }

    public void setColor(int color, boolean isDarkMode){
        // Each type tints different parts. Square and circle tint both backings; now playing tints
        // its icon with the derived text color; the digital clock colors its text instead of an
        // image.
        switch (id) {
            case Constants.WIDGET_SQUARE:
            case Constants.WIDGET_CIRCLE:
                widgetBack.setImageTintList(ColorStateList.valueOf(color));
                appIconBack.setImageTintList(ColorStateList.valueOf(color));
                break;
            case Constants.WIDGET_NOW_PLAYING:
                int textColor = Colors.getTextColor(color, isDarkMode);
                widgetIcon.setImageTintList(ColorStateList.valueOf(textColor));
                widgetBack.setImageTintList(ColorStateList.valueOf(color));
                break;
            case Constants.WIDGET_MEDIA:
                widgetBack.setImageTintList(ColorStateList.valueOf(color));
                break;

            case Constants.WIDGET_DIGI_CLOCK:
                digiClock.setTextColor(ColorStateList.valueOf(color));
                break;

            case Constants.WIDGET_ANALOG_CLOCK:
                widgetBack.setImageTintList(ColorStateList.valueOf(color));
                break;
        }
        // For the four notification types, title and text take the same contrast color that
        // Notification.updateWidget computes.
        if( id == Constants.WIDGET_SQUARE || id == Constants.WIDGET_CIRCLE || id == Constants.WIDGET_NOW_PLAYING || id == Constants.WIDGET_MEDIA){
                int textMainColor = Colors.getTextColor(color, isDarkMode);
                textWidgetTitle.setTextColor(ColorStateList.valueOf(textMainColor));
                textWidgetText.setTextColor(ColorStateList.valueOf(textMainColor));
            }
        }
}
