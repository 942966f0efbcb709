/*
 * Binds an inflated view_widget layout to two typed child references, a background image and a
 * ViewStub, after checking that both exist under a RelativeLayout root. Inflation and binding
 * follow one path: create the tree, optionally add it to the parent, then look up the children.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class ViewWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Holds the stub itself, not the layout it later inflates. Once inflated, the stub leaves the
   * tree, so this reference no longer points into the visible views.
   */
  @NonNull
  public final ViewStub includeWidget;

  private ViewWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull ViewStub includeWidget) {
    this.rootView = rootView;
    this.background = background;
    this.includeWidget = includeWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.include_widget;
      ViewStub includeWidget = rootView.findViewById(id);
      if (includeWidget == null) {
        break missingId;
      }

      return new ViewWidgetBinding((RelativeLayout) rootView, background, includeWidget);
    }
    // If only include_widget is missing, id holds R.id.include_widget here, since background was
    // found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
