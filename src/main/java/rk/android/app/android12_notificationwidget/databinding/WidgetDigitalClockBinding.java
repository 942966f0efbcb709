/*
 * Binds an inflated widget_digital_clock layout to its one TextClock child, found by id. The root
 * RelativeLayout is exposed both by getRoot and as rlWidget.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rk.android.app.android12_notificationwidget.R;

public final class WidgetDigitalClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final TextClock textClock;

  private WidgetDigitalClockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlWidget, @NonNull TextClock textClock) {
    this.rootView = rootView;
    this.rlWidget = rlWidget;
    this.textClock = textClock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDigitalClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDigitalClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.widget_digital_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDigitalClockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before text_clock is checked. id is still unassigned here, which is
      // fine because no break can happen before it is set.
      RelativeLayout rlWidget = (RelativeLayout) rootView;

      id = R.id.text_clock;
      TextClock textClock = rootView.findViewById(id);
      if (textClock == null) {
        break missingId;
      }

      return new WidgetDigitalClockBinding((RelativeLayout) rootView, rlWidget, textClock);
    }
    // Only text_clock can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
