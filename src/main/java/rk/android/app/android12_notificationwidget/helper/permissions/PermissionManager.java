/*
 * Checks runtime permissions: storage read access alone, or storage together with notification
 * access through NotificationPermission. A listener-based check sends control to either the
 * request path or the granted path, calling exactly one of the two listener methods synchronously.
 */
package rk.android.app.android12_notificationwidget.helper.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import rk.android.app.android12_notificationwidget.manager.NotificationPermission;

public class PermissionManager {

    public static final int READ_EXTERNAL_STORAGE_CODE = 101;

    public interface PermissionAskListener {

        void onNeedPermission();   // request permission
        void onPermissionGranted();  // do your work

    }

    public static boolean hasPermission(Context context) {
        // Checks only READ_EXTERNAL_STORAGE and nothing else.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context) {
        // Because && short-circuits, notification access is only queried once storage access is
        // granted.
        return hasPermission(context) && NotificationPermission.isNotificationSettingEnabled(context);
    }

    private static boolean shouldAskPermission(Context context, String permission){
        // Any state other than granted counts as needing a request, and no rationale check is
        // made.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void checkPermission(Context context, String permission, PermissionAskListener listener) {
        if (shouldAskPermission(context, permission)) {
            listener.onNeedPermission();
        } else {
            listener.onPermissionGranted();
        }
    }

}
