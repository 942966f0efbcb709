/*
 * Wraps the widget item layout, exposing its icon, its title and info text, and a RelativeLayout
 * named rlWidget. bind finds the three views by ID, but rlWidget is not searched for at all. It is
 * the root itself, so rlWidget and getRoot refer to the same view. Inflation always ends in bind,
 * and the object keeps only these references.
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

public final class ItemWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  private ItemWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIcon,
      @NonNull RelativeLayout rlWidget, @NonNull TextView textInfo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.rlWidget = rlWidget;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root is used directly as rlWidget. Because this cast happens before the remaining
      // lookups, a root of another type throws ClassCastException even when text_info or
      // text_title is also missing.
      RelativeLayout rlWidget = (RelativeLayout) rootView;

      id = R.id.text_info;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemWidgetBinding((RelativeLayout) rootView, imageIcon, rlWidget, textInfo,
          textTitle);
    }
    // Only image_icon, text_info or text_title can be named here, since rlWidget is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
