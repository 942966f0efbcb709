/*
 * Builds two Material dialogs from a caller's inflater: release notes and a theme picker. The
 * release-notes dialog compares the installed versionCode with the number saved in
 * PreferenceManager. It shows only when the app is newer or the caller forces it, and
 * acknowledging it saves the new number and refreshes the notification widgets. The theme picker
 * preselects the radio button for the current default night mode and passes a new choice to
 * Utils.setTheme.
 */
package rk.android.app.android12_notificationwidget.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.util.notification.Notification;

public class Dialogs {

    public static void showWhatsNewDialog(Context context, LayoutInflater inflater, PreferenceManager sharedPreferences, boolean forceShow) {
        // If the package lookup throws, versionCode stays 1, so the dialog shows only when the
        // stored number is below 1 or forceShow is true.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Do nothing!
        }
        // Example: installed 5 and stored 4 shows the dialog. After OK stores 5, the next check is
        // 5 > 5, which is false, so it stays hidden unless forced.
        if (versionCode > sharedPreferences.getVersionNumber() || forceShow) {
            final View view = inflater.inflate(R.layout.dialog_release, null);
            // Not cancelable, so back or an outside tap cannot close it. Only the buttons close
            // it, and they also record the version.
            final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).setCancelable(false).show();
            MaterialButton dismissButton = view.findViewById(R.id.button_ok);
            ImageView closeButton = view.findViewById(R.id.image_close);
            // Copied into an effectively final local so the lambda can capture it, because
            // versionCode is reassigned inside the try.
            int finalVersionCode = versionCode;
            dismissButton.setOnClickListener(v -> {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                sharedPreferences.setVersionNumber(finalVersionCode);
                Notification.refreshWidget(context, appWidgetManager);
                dialog.dismiss();
            });
            // The close icon reuses the OK handler, so both paths save the version and refresh the
            // widgets.
            closeButton.setOnClickListener(v -> dismissButton.performClick());
            // Replaces the dialog window's default background with a transparent one, leaving only
            // the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void showThemeDialog(Context context, LayoutInflater inflater, PreferenceManager sharedPreferences, Class<?> activityClass) {
        final View view = inflater.inflate(R.layout.dialog_theme, null);
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).setCancelable(true).show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RadioButton rbLight = view.findViewById(R.id.radio_light);
        RadioButton rbDark = view.findViewById(R.id.radio_dark);
        RadioButton rbSystem = view.findViewById(R.id.radio_system);
        RadioButton rbBattery = view.findViewById(R.id.radio_battery);
        // The radio buttons are checked before any listener is attached, so this preselection
        // neither applies a theme nor dismisses the dialog. Any mode not listed, including
        // follow-system, selects the System button.
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                rbLight.setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                rbDark.setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY:
                rbBattery.setChecked(true);
                break;
            default:
                rbSystem.setChecked(true);
                break;
        }
        // Each choice applies its night mode through Utils.setTheme and then closes the dialog. The
        // group unchecks the old choice, and that event applies nothing.
        rbLight.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) return;
            Utils.setTheme(context, sharedPreferences, AppCompatDelegate.MODE_NIGHT_NO, activityClass);
            dialog.dismiss();
        });
        rbDark.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) return;
            Utils.setTheme(context, sharedPreferences, AppCompatDelegate.MODE_NIGHT_YES, activityClass);
            dialog.dismiss();
        });
        rbBattery.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) return;
            Utils.setTheme(context, sharedPreferences, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, activityClass);
            dialog.dismiss();
        });
        rbSystem.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) return;
            Utils.setTheme(context, sharedPreferences, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, activityClass);
            dialog.dismiss();
        });
    }
}
