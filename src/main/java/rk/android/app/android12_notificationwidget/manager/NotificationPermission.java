/*
 * Checks whether the user has granted this app notification-listener access, by reading the secure
 * setting that lists the enabled listeners.
 */
package rk.android.app.android12_notificationwidget.manager;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class NotificationPermission {

    /**
     * True when the secure setting "enabled_notification_listeners" names a listener of this
     * package. Entries are flattened component names separated by ':'; a bare package name also
     * counts.
     */
    public static boolean isNotificationSettingEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (listeners == null || listeners.isEmpty()) {
            return false;
        }
        String packageName = context.getPackageName();
        for (String entry : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(entry);
            // unflattenFromString returns null for an entry without '/', so such an entry is
            // compared as a plain package name; "pkg/pkg.Service" yields "pkg".
            String entryPackage = component != null ? component.getPackageName() : entry;
            if (packageName.equals(entryPackage)) {
                return true;
            }
        }
        return false;
    }
}
