/*
 * Small static helpers used across screens: app labels and icons by package name, theme colours
 * and screen density, opening links, and switching the night mode. The package lookups turn a
 * missing package into an empty value instead of an exception. drawableToBitmap only forwards to
 * ImageHelper.
 */
package rk.android.app.android12_notificationwidget.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;

public class Utils {

    /**
     * The app's label, or "" when the package is not installed.
     */
    public static String getNameFromPackageName(Context context, String packageName) {
        if (packageName == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Concatenating with "" turns the CharSequence label into a String, dropping any
            // styling.
            return "" + packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's own icon, or null when the package is not installed.
     */
    public static Drawable getIconFromPackageName(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A colour attribute of the context's theme, e.g. R.attr.colorIcon.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // The attribute may point at a colour resource, which ContextCompat resolves (a colour
        // state list gives its default colour), or it may hold the colour value directly in data.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Opens url in a browser; nothing happens when no app can show it.
     */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Stores and applies an AppCompatDelegate night mode (MODE_NIGHT_NO, _YES, _AUTO_BATTERY or
     * _FOLLOW_SYSTEM), then reopens activityClass in place of the calling activity.
     */
    public static void setTheme(Context context, PreferenceManager preferenceManager, int mode, Class<?> activityClass) {
        preferenceManager.setNightMode(mode);
        Intent intent = new Intent(context, activityClass);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Finishing before starting lets the reopened activity take this one's place; the fade
            // replaces the default transition.
            activity.finish();
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return ImageHelper.drawableToBitmap(drawable);
    }
}
