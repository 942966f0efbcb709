/*
 * Gives typed access to the five children of an inflated view_settings layout. An inflate overload
 * creates the tree and passes it to bind, which finds each child by id and builds the immutable
 * binding. Lookups run in a fixed order and stop at the first missing view, so a layout lacking
 * several ids reports only the first. The root must be a RelativeLayout, since bind casts it.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import rk.android.app.android12_notificationwidget.R;

public final class ViewSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageOpen;

  @NonNull
  public final SwitchMaterial switchState;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  private ViewSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIcon,
      @NonNull ImageView imageOpen, @NonNull SwitchMaterial switchState,
      @NonNull TextView textInfo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageOpen = imageOpen;
    this.switchState = switchState;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, if asked for, is done by addView,
    // so bind receives the inflated root, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_open;
      ImageView imageOpen = rootView.findViewById(id);
      if (imageOpen == null) {
        break missingId;
      }

      id = R.id.switch_state;
      // The lookup's result is cast on assignment, so a view with this id that is not a
      // SwitchMaterial throws ClassCastException here instead of taking the missing-view path.
      SwitchMaterial switchState = rootView.findViewById(id);
      if (switchState == null) {
        break missingId;
      }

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

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-id message.
      return new ViewSettingsBinding((RelativeLayout) rootView, imageIcon, imageOpen, switchState,
          textInfo, textTitle);
    }
    // For example, with text_info absent, id was last set to R.id.text_info and the thrown message
    // ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
