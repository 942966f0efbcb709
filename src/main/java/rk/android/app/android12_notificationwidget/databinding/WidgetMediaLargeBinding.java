/*
 * Gives typed access to an inflated widget_media_large layout, holding the same set of views under
 * the same ids as WidgetMediaBinding but read from a different layout resource. inflate creates
 * the tree and passes it to bind, which resolves thirteen children by id in a fixed order. bind
 * throws on the first missing one, and otherwise builds the binding with the root cast to
 * RelativeLayout. The root appears twice: as the private rootView returned by getRoot and as the
 * public rlWidgetBack.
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

public final class WidgetMediaLargeBinding implements ViewBinding {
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

  private WidgetMediaLargeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatAppIcon,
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
  public static WidgetMediaLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the new layout root; attaching is done by
    // addView below when asked for, and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_media_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediaLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order here sets which id is reported when several are absent: chat_app_icon is checked
      // first, rl_widget last.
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
      // Typed as LinearLayout; a view with this id of another type throws ClassCastException on
      // assignment rather than reaching the missing-id path.
      LinearLayout lyButtons = rootView.findViewById(id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.rl_widget;
      RelativeLayout rlWidget = rootView.findViewById(id);
      if (rlWidget == null) {
        break missingId;
      }

      // The root fills this field directly, so rlWidgetBack and getRoot() always return the same
      // view.
      RelativeLayout rlWidgetBack = (RelativeLayout) rootView;

      return new WidgetMediaLargeBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack,
          chatText, chatTitle, iconAction1, iconAction2, iconAction3, iconAction4, iconAction5,
          iconWidget, imageBack, lyButtons, rlWidget, rlWidgetBack);
    }
    // For instance, if chat_title alone is missing, the first three lookups pass and id is
    // R.id.chat_title when the break fires. That id is resolved to its resource name, so the
    // NullPointerException names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
