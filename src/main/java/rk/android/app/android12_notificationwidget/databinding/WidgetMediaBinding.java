/*
 * Wraps an inflated widget_media layout in fifteen typed references: the root, thirteen views
 * found by id, and the root again as rlWidgetBack. Either inflate overload creates the tree and
 * hands it to bind. bind checks the children one after another, stops at the first missing id and
 * reports it by resource name. Only when all are present does it cast the root and build the
 * binding, so a returned binding never holds a null reference.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class WidgetMediaBinding implements ViewBinding {
  /**
   * The same instance is stored in rlWidgetBack, so both names refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatAppIcon;

  @NonNull
  public final ImageView chatAppIconBack;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final ImageView iconAction1;

  @NonNull
  public final ImageView iconAction2;

  @NonNull
  public final ImageView iconAction3;

  @NonNull
  public final ImageView iconAction4;

  @NonNull
  public final ImageView iconAction5;

  @NonNull
  public final ImageView iconWidget;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout lyButtons;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final RelativeLayout rlWidgetBack;

  /**
   * Private so instances come only from bind, which guarantees every argument was found and none
   * is null.
   */
  private WidgetMediaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatAppIcon,
      @NonNull ImageView chatAppIconBack, @NonNull TextView chatText, @NonNull TextView chatTitle,
      @NonNull ImageView iconAction1, @NonNull ImageView iconAction2, @NonNull ImageView iconAction3,
      @NonNull ImageView iconAction4, @NonNull ImageView iconAction5, @NonNull ImageView iconWidget,
      @NonNull ImageView imageBack, @NonNull LinearLayout lyButtons,
      @NonNull RelativeLayout rlWidget, @NonNull RelativeLayout rlWidgetBack) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching here would make inflate return the
    // parent, which bind would then search and cast in place of the new root.
    View root = inflater.inflate(R.layout.widget_media, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null one with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_app_icon;
      ImageView chatAppIcon = rootView.findViewById(id);
      if (chatAppIcon == null) {
        break missingId;
      }

      id = R.id.chat_app_icon_back;
      ImageView chatAppIconBack = rootView.findViewById(id);
      if (chatAppIconBack == null) {
        break missingId;
      }

      id = R.id.chat_text;
      TextView chatText = rootView.findViewById(id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.chat_title;
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      // The action icons are checked in numeric order, so with icon_action2 and icon_action4 both
      // absent the error names icon_action2.
      id = R.id.icon_action1;
      ImageView iconAction1 = rootView.findViewById(id);
      if (iconAction1 == null) {
        break missingId;
      }

      id = R.id.icon_action2;
      ImageView iconAction2 = rootView.findViewById(id);
      if (iconAction2 == null) {
        break missingId;
      }

      id = R.id.icon_action3;
      ImageView iconAction3 = rootView.findViewById(id);
      if (iconAction3 == null) {
        break missingId;
      }

      id = R.id.icon_action4;
      ImageView iconAction4 = rootView.findViewById(id);
      if (iconAction4 == null) {
        break missingId;
      }

      id = R.id.icon_action5;
      ImageView iconAction5 = rootView.findViewById(id);
      if (iconAction5 == null) {
        break missingId;
      }

      id = R.id.icon_widget;
      ImageView iconWidget = rootView.findViewById(id);
      if (iconWidget == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.ly_buttons;
      LinearLayout lyButtons = rootView.findViewById(id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.rl_widget;
      RelativeLayout rlWidget = rootView.findViewById(id);
      if (rlWidget == null) {
        break missingId;
      }

      // Taken from the root without a lookup; if the root is not a RelativeLayout this cast throws
      // ClassCastException after all thirteen lookups have passed.
      RelativeLayout rlWidgetBack = (RelativeLayout) rootView;

      return new WidgetMediaBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack,
          chatText, chatTitle, iconAction1, iconAction2, iconAction3, iconAction4, iconAction5,
          iconWidget, imageBack, lyButtons, rlWidget, rlWidgetBack);
    }
    // Example: a layout that lacks ly_buttons passes the first eleven lookups and breaks with id
    // set to R.id.ly_buttons. It then throws a NullPointerException whose message ends in that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
