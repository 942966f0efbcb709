/*
 * Wraps the bottom sheet list layout, exposing its RecyclerView and the selection text view as
 * typed fields. The inflate overloads build the tree from the layout resource and hand it to bind,
 * which is the single place the child views are resolved. The resulting object holds the root and
 * its two children for the life of that view tree.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textSelect;

  private BottomSheetListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull TextView textSelect) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.textSelect = textSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so parent only contributes layout parameters here. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out of this block, and id then holds that child's resource
    // ID. getResourceName turns that ID into a readable name for the error.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.text_select;
      TextView textSelect = rootView.findViewById(id);
      if (textSelect == null) {
        break missingId;
      }

      return new BottomSheetListBinding((LinearLayout) rootView, rvList, textSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
