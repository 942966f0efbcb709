/*
 * Wraps the circular list widget layout, exposing chat title and text views, several images and
 * three RelativeLayouts. bind searches the tree for eight views by ID in a fixed order and takes
 * rlWidgetBack to be the root itself rather than a searched child. So rlWidgetBack and getRoot
 * return the same view, while rlWidget is found by its own ID. inflate builds the tree from the
 * layout resource and always finishes in bind.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class ListWidgetCircleBinding implements ViewBinding {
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
  public final ImageView iconWidget;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final RelativeLayout rlWidgetBack;

  /**
   * Private so every instance comes from bind, with all ten references already resolved.
   */
  private ListWidgetCircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatAppIcon,
      @NonNull ImageView chatAppIconBack, @NonNull TextView chatText, @NonNull TextView chatTitle,
      @NonNull ImageView iconWidget, @NonNull ImageView imageBack, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlWidget, @NonNull RelativeLayout rlWidgetBack) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWidgetCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWidgetCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only contributes layout parameters. The root is added by
    // hand next when attachToParent is true.
    View root = inflater.inflate(R.layout.list_widget_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWidgetCircleBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups stores its ID in id first. For example, with chat_app_icon and
    // chat_app_icon_back present but chat_text missing, the break leaves id equal to
    // R.id.chat_text and that name is reported.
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

      id = R.id.rl_icon;
      RelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rl_widget;
      RelativeLayout rlWidget = rootView.findViewById(id);
      if (rlWidget == null) {
        break missingId;
      }

      // rlWidgetBack is taken from the root, not searched for. This cast and the one in the
      // constructor call both need the root to be a RelativeLayout.
      RelativeLayout rlWidgetBack = (RelativeLayout) rootView;

      return new ListWidgetCircleBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack,
          chatText, chatTitle, iconWidget, imageBack, rlIcon, rlWidget, rlWidgetBack);
    }
    // getResourceName produces the package, type and entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
