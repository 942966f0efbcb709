/*
 * Gives typed access to the views of the widget_notification_square layout, with the same eight
 * required children and the same order as WidgetNotificationCircleBinding. inflate builds from
 * R.layout.widget_notification_square and hands the root to bind. bind builds the instance only
 * when every lookup succeeds, and otherwise throws naming the first missing id.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

/**
 * Instances exist only through bind.
 */
public final class WidgetNotificationSquareBinding implements ViewBinding {
    /**
     * Same object as rlWidgetBack; returned by getRoot.
     */
    private final RelativeLayout rootView;
    public final ImageView chatAppIcon;
    public final ImageView chatAppIconBack;
    public final TextView chatText;
    public final TextView chatTitle;
    public final ImageView iconWidget;
    public final ImageView imageBack;
    public final RelativeLayout rlIcon;
    public final RelativeLayout rlWidget;
    public final RelativeLayout rlWidgetBack;

    /**
     * Assigns references that have already been checked for null and does no checking of its own.
     */
    private WidgetNotificationSquareBinding(RelativeLayout rootView, ImageView chatAppIcon, ImageView chatAppIconBack, TextView chatText, TextView chatTitle, ImageView iconWidget, ImageView imageBack, RelativeLayout rlIcon, RelativeLayout rlWidget, RelativeLayout rlWidgetBack) {
        this.rootView = rootView;
        this.chatAppIcon = chatAppIcon;
        this.chatAppIconBack = chatAppIconBack;
        this.chatText = chatText;
        this.chatTitle = chatTitle;
        this.iconWidget = iconWidget;
        this.imageBack = imageBack;
        this.rlIcon = rlIcon;
        this.rlWidget = rlWidget;
        this.rlWidgetBack = rlWidgetBack;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static WidgetNotificationSquareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Never lets the inflater attach, so the view passed to bind is the layout root; it is added
     * to parent only when attachToParent is true.
     */
    public static WidgetNotificationSquareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_notification_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step updates id before it searches, so the exception reports the first child that is
     * absent. If chat_title is missing, the message names chat_title, and icon_widget and the
     * views after it are skipped.
     */
    public static WidgetNotificationSquareBinding bind(View rootView) {
        int id = R.id.chat_app_icon;
        ImageView chatAppIcon = rootView.findViewById(R.id.chat_app_icon);
        if (chatAppIcon != null) {
            id = R.id.chat_app_icon_back;
            ImageView chatAppIconBack = rootView.findViewById(R.id.chat_app_icon_back);
            if (chatAppIconBack != null) {
                id = R.id.chat_text;
                TextView chatText = rootView.findViewById(R.id.chat_text);
                if (chatText != null) {
                    id = R.id.chat_title;
                    TextView chatTitle = rootView.findViewById(R.id.chat_title);
                    if (chatTitle != null) {
                        id = R.id.icon_widget;
                        ImageView iconWidget = rootView.findViewById(R.id.icon_widget);
                        if (iconWidget != null) {
                            id = R.id.image_back;
                            ImageView imageBack = rootView.findViewById(R.id.image_back);
                            if (imageBack != null) {
                                id = R.id.rl_icon;
                                RelativeLayout rlIcon = rootView.findViewById(R.id.rl_icon);
                                if (rlIcon != null) {
                                    id = R.id.rl_widget;
                                    RelativeLayout rlWidget = rootView.findViewById(R.id.rl_widget);
                                    if (rlWidget != null) {
                                        // The root layout itself serves as rl_widget_back
                                        RelativeLayout rlWidgetBack = (RelativeLayout) rootView;
                                        // The root is passed as both rootView and rlWidgetBack.
                                        return new WidgetNotificationSquareBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack, chatText, chatTitle, iconWidget, imageBack, rlIcon, rlWidget, rlWidgetBack);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; getResourceName gives the readable name of the
        // stored id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
