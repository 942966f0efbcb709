/*
 * Wraps the color item layout, exposing its two image views, image_color and image_select. inflate
 * builds the tree from the item layout and passes it to bind. bind locates both images and fails
 * with the missing ID's resource name if either is absent.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageColor;

  @NonNull
  public final ImageView imageSelect;

  private ItemColorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageColor,
      @NonNull ImageView imageSelect) {
    this.rootView = rootView;
    this.imageColor = imageColor;
    this.imageSelect = imageSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the view is added to
    // parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_color;
      ImageView imageColor = rootView.findViewById(id);
      if (imageColor == null) {
        break missingId;
      }

      id = R.id.image_select;
      ImageView imageSelect = rootView.findViewById(id);
      if (imageSelect == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast still requires the root to be a
      // RelativeLayout.
      return new ItemColorBinding((RelativeLayout) rootView, imageColor, imageSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
