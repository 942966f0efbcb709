/*
 * Picks the icon drawn for an app. When the saved icon pack is the default, it uses the app's own
 * icon from Utils. Otherwise it asks IconPackHelper for that pack's icon and falls back to the
 * app's own icon when the pack returns none.
 */
package rk.android.app.android12_notificationwidget.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.helper.icon.IconPackHelper;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;

public class Icons {

    public static Drawable getIcon(Context context, String packageName) {
        // The preference is read again on every call, so a change of icon pack applies to the next
        // lookup without a restart.
        PreferenceManager sharedPreferences = new PreferenceManager(context);
        String pack = sharedPreferences.getIconPack();
        Drawable icon;
        if (Constants.ICON_PACK_DEFAULT.equals(pack)) {
            icon = Utils.getIconFromPackageName(context, packageName);
        } else {
            Icon customPackIcon = IconPackHelper.loadIcon(
                    context.getPackageManager(),
                    pack,
                    packageName
            );
            icon = customPackIcon != null ? customPackIcon.loadDrawable(context) : Utils.getIconFromPackageName(context, packageName);
        }
        return icon;
    }
}
