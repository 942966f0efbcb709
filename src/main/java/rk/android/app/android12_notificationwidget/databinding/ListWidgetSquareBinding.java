/*
 * Wraps one inflated list_widget_square layout and gives typed references to its views, so callers
 * never cast or search by id themselves. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up each required child once, throws on the first one absent, and stores
 * every reference in final fields. The root does double duty: getRoot returns it, and it is also
 * exposed as rlWidgetBack.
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

public final class ListWidgetSquareBinding implements ViewBinding {
  /**
   * The same object is stored in rlWidgetBack by bind, so both names refer to one view.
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
  public final ImageView iconWidget;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final RelativeLayout rlWidgetBack;

  private ListWidgetSquareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatAppIcon,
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
  public static ListWidgetSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWidgetSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here and done by hand below, so the inflater returns the
    // layout root itself rather than the parent. Passing a parent still lets it resolve the root's
    // layout params.
    View root = inflater.inflate(R.layout.list_widget_square, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWidgetSquareBinding bind(@NonNull View rootView) {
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

      // No lookup is needed because this field is the root itself. bind assumes the root is a
      // RelativeLayout and throws ClassCastException otherwise, after all eight lookups have
      // passed.
      RelativeLayout rlWidgetBack = (RelativeLayout) rootView;

      return new ListWidgetSquareBinding((RelativeLayout) rootView, chatAppIcon, chatAppIconBack,
          chatText, chatTitle, iconWidget, imageBack, rlIcon, rlWidget, rlWidgetBack);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // missing rl_icon leaves R.id.rl_icon here, and the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
