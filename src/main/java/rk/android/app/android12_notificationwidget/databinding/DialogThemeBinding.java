/*
 * Wraps the theme choice dialog layout, exposing its title, four radio buttons and a LinearLayout
 * as typed fields. inflate builds the tree and passes it to bind, which checks all six IDs in a
 * fixed order before constructing the object. As a result, a built instance has every field
 * non-null. The class keeps no state beyond the views themselves.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class DialogThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final RadioButton radioBattery;

  @NonNull
  public final RadioButton radioDark;

  @NonNull
  public final RadioButton radioLight;

  @NonNull
  public final RadioButton radioSystem;

  @NonNull
  public final LinearLayout rlLimit;

  /**
   * Private so that instances come only from bind, which has already found every view.
   */
  private DialogThemeBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertTitle,
      @NonNull RadioButton radioBattery, @NonNull RadioButton radioDark,
      @NonNull RadioButton radioLight, @NonNull RadioButton radioSystem,
      @NonNull LinearLayout rlLimit) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.radioBattery = radioBattery;
    this.radioDark = radioDark;
    this.radioLight = radioLight;
    this.radioSystem = radioSystem;
    this.rlLimit = rlLimit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent, when given, only supplies layout
    // parameters. The root is added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when one fails the break leaves the failing
    // ID behind. For instance, a layout lacking radio_dark reaches the throw with id equal to
    // R.id.radio_dark, and the title and battery views already found are discarded.
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.radio_battery;
      RadioButton radioBattery = rootView.findViewById(id);
      if (radioBattery == null) {
        break missingId;
      }

      id = R.id.radio_dark;
      RadioButton radioDark = rootView.findViewById(id);
      if (radioDark == null) {
        break missingId;
      }

      id = R.id.radio_light;
      RadioButton radioLight = rootView.findViewById(id);
      if (radioLight == null) {
        break missingId;
      }

      id = R.id.radio_system;
      RadioButton radioSystem = rootView.findViewById(id);
      if (radioSystem == null) {
        break missingId;
      }

      id = R.id.rl_limit;
      LinearLayout rlLimit = rootView.findViewById(id);
      if (rlLimit == null) {
        break missingId;
      }

      return new DialogThemeBinding((RelativeLayout) rootView, alertTitle, radioBattery, radioDark,
          radioLight, radioSystem, rlLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
