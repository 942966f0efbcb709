/*
 * Maps the activity_permission layout onto typed fields: two MaterialButtons, an error group made
 * of a RelativeLayout, an ImageView and a TextView, and a title TextView. Unlike the other screens
 * it has no toolbar, and its root is a ConstraintLayout. inflate produces the tree and bind
 * validates six ids in order before calling the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import rk.android.app.android12_notificationwidget.R;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNotification;

  @NonNull
  public final MaterialButton buttonStorage;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNotification, @NonNull MaterialButton buttonStorage,
      @NonNull ImageView imageError, @NonNull RelativeLayout rlError,
      @NonNull TextView textError, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNotification = buttonNotification;
    this.buttonStorage = buttonStorage;
    this.imageError = imageError;
    this.rlError = rlError;
    this.textError = textError;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout's own root. Manual
    // attachment through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each miss breaks out with id set to that view. If button_storage and text_title were both
    // absent, the message names button_storage, because it is checked earlier.
    missingId: {
      id = R.id.button_notification;
      // A view found under this id but of a class other than MaterialButton fails the cast on
      // assignment with ClassCastException.
      MaterialButton buttonNotification = rootView.findViewById(id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.button_storage;
      MaterialButton buttonStorage = rootView.findViewById(id);
      if (buttonStorage == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = rootView.findViewById(id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = rootView.findViewById(id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, buttonNotification,
          buttonStorage, imageError, rlError, textError, textTitle);
    }
    // Reached only through a break. The resource name of the id that was not found becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
