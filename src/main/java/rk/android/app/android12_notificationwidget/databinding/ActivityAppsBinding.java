/*
 * Gives typed access to the views of the activity_apps layout. Either inflate overload builds the
 * tree and passes its root to bind, which looks up every required view by id, wraps the toolbar
 * subtree in a ToolbarBinding, and returns one holder whose fields never change afterwards. Each
 * call builds a new holder tied to the tree it was given.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import rk.android.app.android12_notificationwidget.R;

public final class ActivityAppsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView textEmpty;

  /**
   * Holds the nested binding of the included toolbar layout, not the raw view, so the toolbar's
   * children are reached through this field's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAppsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageEmpty,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlEmpty,
      @NonNull MaterialSearchView searchView, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull TextView textEmpty, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.recyclerView = recyclerView;
    this.rlEmpty = rlEmpty;
    this.searchView = searchView;
    this.swipeToRefresh = swipeToRefresh;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent type to resolve against
   * until the root is added somewhere.
   */
  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so bind always receives the layout's own
   * top view rather than the parent. Passing the parent still lets the root's layout attributes
   * become LayoutParams for that parent type. attachToParent true requires a non-null parent,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block's last step returns, so control only reaches the throw below through a break, with
    // id still holding the lookup that failed. For example, if recyclerView and text_empty were
    // both absent, the check order means the message names recyclerView.
    missingId: {
      id = R.id.image_empty;
      ImageView imageEmpty = rootView.findViewById(id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.search_view;
      MaterialSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = rootView.findViewById(id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppsBinding((CoordinatorLayout) rootView, imageEmpty, recyclerView,
          rlEmpty, searchView, swipeToRefresh, textEmpty, binding_toolbar);
    }
    // Converts the numeric id into its package:type/entry resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
