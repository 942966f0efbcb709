/*
 * Gives typed access to the views of the widget_media_medium layout so callers don't have to look
 * them up again. inflate builds the tree from R.layout.widget_media_medium and passes its root to
 * bind; callers that already hold such a tree can call bind directly. bind checks each required
 * child id in a fixed order and builds the object only when every one is found. Otherwise it
 * throws and names the first id that was missing. After that, the final fields are read straight
 * off the instance and are never null.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

/**
 * Can only be created through bind, because the constructor is private.
 */
public final class WidgetMediaMediumBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind stores this same object in rlWidgetBack.
     */
    private final RelativeLayout rootView;
    /**
     * Every public view field is set once from a lookup that bind checked for null, so none of
     * them is null on a built instance.
     */
    public final ImageView chatAppIcon;
    public final ImageView chatAppIconBack;
    public final TextView chatText;
    public final TextView chatTitle;
    public final ImageView iconAction1;
    public final ImageView iconAction2;
    public final ImageView iconAction3;
    public final ImageView iconAction4;
    public final ImageView iconAction5;
    public final ImageView iconWidget;
    public final ImageView imageBack;
    public final LinearLayout lyButtons;
    public final RelativeLayout rlWidget;
    public final RelativeLayout rlWidgetBack;

    /**
     * Stores its arguments and nothing else; bind has already checked that each one was found.
     */
    private WidgetMediaMediumBinding(RelativeLayout rootView, ImageView chatAppIcon, ImageView chatAppIconBack, TextView chatText, TextView chatTitle, ImageView iconAction1, ImageView iconAction2, ImageView iconAction3, ImageView iconAction4, ImageView iconAction5, ImageView iconWidget, ImageView imageBack, LinearLayout lyButtons, RelativeLayout rlWidget, RelativeLayout rlWidgetBack) {
        this.rootView = rootView;
        this.chatAppIcon = chatAppIcon;
        this.chatAppIconBack = chatAppIconBack;
        this.chatText = chatText;
        this.chatTitle = chatTitle;
        this.iconAction1 = iconAction1;
        this.iconAction2 = iconAction2;
        this.iconAction3 = iconAction3;
        this.iconAction4 = iconAction4;
        this.iconAction5 = iconAction5;
        this.iconWidget = iconWidget;
        this.imageBack = imageBack;
        this.lyButtons = lyButtons;
        this.rlWidget = rlWidget;
        this.rlWidgetBack = rlWidgetBack;
    }

    /**
     * Returns the RelativeLayout handed to bind, the view a caller attaches or displays.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent.
     */
    public static WidgetMediaMediumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes attachToRoot false and adds the view itself when asked, so bind receives the
     * layout's own root rather than the parent. Passing parent still lets the root get layout
     * parameters that suit that parent.
     */
    public static WidgetMediaMediumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_media_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, the id about to be searched is stored in id, so a null result leaves
     * that id for the final throw. For example, if chat_text is absent, the chain stops after
     * chat_app_icon_back and the message names chat_text.
     */
    public static WidgetMediaMediumBinding bind(View rootView) {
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
                        id = R.id.icon_action1;
                        ImageView iconAction1 = rootView.findViewById(R.id.icon_action1);
                        if (iconAction1 != null) {
                            id = R.id.icon_action2;
                            ImageView iconAction2 = rootView.findViewById(R.id.icon_action2);
                            if (iconAction2 != null) {
                                id = R.id.icon_action3;
                                ImageView iconAction3 = rootView.findViewById(R.id.icon_action3);
                                if (iconAction3 != null) {
                                    id = R.id.icon_action4;
                                    ImageView iconAction4 = rootView.findViewById(R.id.icon_action4);
                                    if (iconAction4 != null) {
                                        id = R.id.icon_action5;
                                        ImageView iconAction5 = rootView.findViewById(R.id.icon_action5);
                                        if (iconAction5 != null) {
                                            id = R.id.icon_widget;
                                            ImageView iconWidget = rootView.findViewById(R.id.icon_widget);
                                            if (iconWidget != null) {
                                                id = R.id.image_back;
                                                ImageView imageBack = rootView.findViewById(R.id.image_back);
                                                if (imageBack != null) {
                                                    id = R.id.ly_buttons;
                                                    LinearLayout lyButtons = rootView.findViewById(R.id.ly_buttons);
                                                    if (lyButtons != null) {
                                                        id = R.id.rl_widget;
                                                        RelativeLayout rlWidget = rootView.findViewById(R.id.rl_widget);
                                                        // The root is cast only after rl_widget is found; a
                                                        // root of any other type would raise
                                                        // ClassCastException here.
                                                        if (rlWidget != null) {
                                                            // The root layout itself serves as rl_widget_back
                                                            RelativeLayout rlWidgetBack = (RelativeLayout) rootView;
                                                            return new WidgetMediaMediumBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack, chatText, chatTitle, iconAction1, iconAction2, iconAction3, iconAction4, iconAction5, iconWidget, imageBack, lyButtons, rlWidget, rlWidgetBack);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored int id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
