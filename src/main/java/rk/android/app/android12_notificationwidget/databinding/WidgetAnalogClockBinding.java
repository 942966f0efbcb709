/*
 * Exposes an inflated widget_analog_clock layout as typed fields: the clock view, two image views
 * and the root RelativeLayout. bind finds the three children in order and throws on the first
 * missing one with its resource name. It reuses the root as rlWidget, so getRoot and rlWidget
 * return the same object.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class WidgetAnalogClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBackBg;

  @NonNull
  public final RelativeLayout rlWidget;

  private WidgetAnalogClockBinding(@NonNull RelativeLayout rootView,
      @NonNull AnalogClock analogClock, @NonNull ImageView imageBack, @NonNull ImageView imageBackBg,
      @NonNull RelativeLayout rlWidget) {
    this.rootView = rootView;
    this.analogClock = analogClock;
    this.imageBack = imageBack;
    this.imageBackBg = imageBackBg;
    this.rlWidget = rlWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAnalogClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnalogClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it when requested, so the root handed
    // to bind is always the layout's own top view, and a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_analog_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnalogClockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.analog_clock;
      // A view found under this id that is not an AnalogClock throws ClassCastException on
      // assignment rather than reaching the missing-id message.
      AnalogClock analogClock = rootView.findViewById(id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_back_bg;
      ImageView imageBackBg = rootView.findViewById(id);
      if (imageBackBg == null) {
        break missingId;
      }

      // rlWidget needs no lookup because it is the root; a root of any other type throws
      // ClassCastException here, after the three lookups succeed.
      RelativeLayout rlWidget = (RelativeLayout) rootView;

      return new WidgetAnalogClockBinding((RelativeLayout) rootView, analogClock, imageBack,
          imageBackBg, rlWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
