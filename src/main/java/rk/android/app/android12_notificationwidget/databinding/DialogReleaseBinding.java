/*
 * Wraps the release dialog layout, giving typed access to its title and info text, an OK button
 * and a close image. inflate builds the tree, and bind checks the four IDs in order and stores the
 * views. The object then returns the same views on each access. A root that is not a
 * RelativeLayout, or that lacks any of the IDs, makes bind throw.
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

import com.google.android.material.button.MaterialButton;

import rk.android.app.android12_notificationwidget.R;

public final class DialogReleaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertInfo;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final ImageView imageClose;

  private DialogReleaseBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertInfo,
      @NonNull TextView alertTitle, @NonNull MaterialButton buttonOk,
      @NonNull ImageView imageClose) {
    this.rootView = rootView;
    this.alertInfo = alertInfo;
    this.alertTitle = alertTitle;
    this.buttonOk = buttonOk;
    this.imageClose = imageClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReleaseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order alertInfo, alertTitle, button_ok, image_close, and only the first
    // absent view is reported. A layout missing both the title and the button reports only the
    // title.
    missingId: {
      id = R.id.alertInfo;
      TextView alertInfo = rootView.findViewById(id);
      if (alertInfo == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button_ok;
      MaterialButton buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      return new DialogReleaseBinding((RelativeLayout) rootView, alertInfo, alertTitle, buttonOk,
          imageClose);
    }
    // getResourceName turns the numeric ID into its package, type and entry name for the message.
    // The exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
