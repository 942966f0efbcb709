/*
 * Checks runtime permissions through ContextCompat. checkPermission reports the outcome for any
 * permission through a listener. The static helpers test external-storage read access, either
 * alone or together with NotificationPermission's notification-setting check.
 */
package rk.android.app.android12_notificationwidget.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionManager {

    public static final int READ_EXTERNAL_STORAGE_CODE = 101;

    private static boolean shouldAskPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls exactly one listener method, synchronously: onNeedPermission when the permission is
     * not granted, onPermissionGranted otherwise.
     */
    public void checkPermission(Context context, String permission, PermissionAskListener listener) {
        if (shouldAskPermission(context, permission)) {
            listener.onNeedPermission();
        } else {
            listener.onPermissionGranted();
        }

    }

    public static boolean hasPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Short-circuits, so the notification check runs only when storage read access is already
     * granted.
     */
    public static boolean hasAllPermissions(Context context) {
        return hasPermission(context) && NotificationPermission.isNotificationSettingEnabled(context);
    }

    public interface PermissionAskListener {
        void onNeedPermission();

        void onPermissionGranted();
    }
}
