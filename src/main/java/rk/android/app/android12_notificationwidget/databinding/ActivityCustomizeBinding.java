/*
 * Binds the activity_customize layout to typed fields, covering buttons, cards, SettingsView and
 * WidgetsView rows, a tab strip with a ViewPager2, and the shared toolbar. Inflation and binding
 * are separate steps: inflate creates the tree and bind validates it, so bind can also wrap a tree
 * that was inflated elsewhere. Every field is final and set once in the private constructor, which
 * bind calls only after every lookup has succeeded. A missing view stops construction entirely, so
 * no partially filled binding is ever returned.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.views.SettingsView;
import rk.android.app.android12_notificationwidget.views.WidgetsView;

public final class ActivityCustomizeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final MaterialCardView cardAppSelect;

  @NonNull
  public final MaterialCardView cardCircularDesign;

  @NonNull
  public final LinearLayout cardPreview;

  @NonNull
  public final SettingsView circularDesign;

  @NonNull
  public final LinearLayout lyAdd;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SettingsView selectApp;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding built from the view with id toolbar, which gives typed access to that subtree's
   * children.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Typed only as View, so any widget class carrying this id passes the check.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WidgetsView widgetView1;

  @NonNull
  public final WidgetsView widgetView2;

  /**
   * Private, so bind is the only route to an instance, and every argument has already passed its
   * null check.
   */
  private ActivityCustomizeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull MaterialCardView cardAppSelect,
      @NonNull MaterialCardView cardCircularDesign, @NonNull LinearLayout cardPreview,
      @NonNull SettingsView circularDesign, @NonNull LinearLayout lyAdd,
      @NonNull LinearLayout mainContainer, @NonNull NestedScrollView scrollView,
      @NonNull SettingsView selectApp, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbar, @NonNull View view, @NonNull ViewPager2 viewPager,
      @NonNull WidgetsView widgetView1, @NonNull WidgetsView widgetView2) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.cardAppSelect = cardAppSelect;
    this.cardCircularDesign = cardCircularDesign;
    this.cardPreview = cardPreview;
    this.circularDesign = circularDesign;
    this.lyAdd = lyAdd;
    this.mainContainer = mainContainer;
    this.scrollView = scrollView;
    this.selectApp = selectApp;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.view = view;
    this.viewPager = viewPager;
    this.widgetView1 = widgetView1;
    this.widgetView2 = widgetView2;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_ attributes stay
    // unresolved until a parent is chosen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here so the inflater returns the layout root and not the parent.
    // Attaching is then done by hand with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findViewById searches the root itself and all of its descendants. If an id occurs more than
    // once, whichever view the traversal reaches first is taken.
    missingId: {
      id = R.id.button_add;
      // findViewById is generic and its result is cast on assignment, so a view with the right id
      // but a different class throws ClassCastException instead of being treated as missing.
      MaterialButton buttonAdd = rootView.findViewById(id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.card_app_select;
      MaterialCardView cardAppSelect = rootView.findViewById(id);
      if (cardAppSelect == null) {
        break missingId;
      }

      id = R.id.card_circular_design;
      MaterialCardView cardCircularDesign = rootView.findViewById(id);
      if (cardCircularDesign == null) {
        break missingId;
      }

      id = R.id.card_preview;
      LinearLayout cardPreview = rootView.findViewById(id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.circular_design;
      SettingsView circularDesign = rootView.findViewById(id);
      if (circularDesign == null) {
        break missingId;
      }

      id = R.id.ly_add;
      LinearLayout lyAdd = rootView.findViewById(id);
      if (lyAdd == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_app;
      SettingsView selectApp = rootView.findViewById(id);
      if (selectApp == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped as soon as it is found, before the lookups that follow it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.widget_view1;
      WidgetsView widgetView1 = rootView.findViewById(id);
      if (widgetView1 == null) {
        break missingId;
      }

      // widget_view1 and widget_view2 are separate ids of the same WidgetsView type. Each is
      // checked on its own, and a failure reports whichever one is absent.
      id = R.id.widget_view2;
      WidgetsView widgetView2 = rootView.findViewById(id);
      if (widgetView2 == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout fails with ClassCastException if the layout's top
      // element is of any other type.
      return new ActivityCustomizeBinding((CoordinatorLayout) rootView, buttonAdd, cardAppSelect,
          cardCircularDesign, cardPreview, circularDesign, lyAdd, mainContainer, scrollView,
          selectApp, tabLayout, binding_toolbar, view, viewPager, widgetView1, widgetView2);
    }
    // Reached only through a break. id still holds the last id tried, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
