/*
 * Wraps one private SharedPreferences file that holds app settings (night mode, version code, icon
 * pack, dark colors) and a map from each app widget id to the stored widget object it shows. Each
 * setter writes through apply, so readers see the change at once while the disk write happens
 * asynchronously. Getters fall back to defaults when a key is absent.
 */
package rk.android.app.android12_notificationwidget.manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import rk.android.app.android12_notificationwidget.constant.Constants;

public class PreferenceManager {

    SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_CONSTANTS.SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, including all widget-id mappings, not only the settings.
     */
    public void clearSharedPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Applies the mode to AppCompat first, then persists it so that getNightMode returns it later.
     */
    public void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_CONSTANTS.NIGHT_MODE, mode);
        editor.apply();
    }

    public int getNightMode() {
        // With nothing stored, returns AppCompat's current default night mode.
        return sharedPreferences.getInt(PREF_CONSTANTS.NIGHT_MODE, AppCompatDelegate.getDefaultNightMode());
    }

    public void setVersionNumber(int versionCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_CONSTANTS.VERSION_NUMBER, versionCode);
        editor.apply();
    }

    public int getVersionNumber() {
        return sharedPreferences.getInt(PREF_CONSTANTS.VERSION_NUMBER, 0);
    }

    /**
     * The key is the widget id itself as a decimal string, such as "42", so these entries share
     * the file with the named settings.
     */
    public void setWidgetObjectId(int widgetId, String objectId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(String.valueOf(widgetId), objectId);
        editor.apply();
    }

    public String getWidgetObjectId(int widgetId) {
        // An absent key yields the "(None)" sentinel, which becomes null so callers only need to
        // test for null.
        String id = sharedPreferences.getString(String.valueOf(widgetId), PREF_CONSTANTS.NONE);
        if (id.equals(PREF_CONSTANTS.NONE)) {
            return null;
        } else {
            return id;
        }
    }

    /**
     * Drops only the id mapping from preferences; the serialized widget file is not touched here.
     */
    public void deleteWidgetInfo(int widgetId) {
        sharedPreferences.edit().remove(String.valueOf(widgetId)).apply();
    }

    public void setIconPack(String pack) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_CONSTANTS.ICON_PACK, pack);
        editor.apply();
    }

    /**
     * Falls back to Constants.ICON_PACK_DEFAULT when no pack has been chosen.
     */
    public String getIconPack() {
        return sharedPreferences.getString(PREF_CONSTANTS.ICON_PACK, Constants.ICON_PACK_DEFAULT);
    }

    public void setDarkColor(boolean isDark) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_CONSTANTS.DARK_COLORS, isDark);
        editor.apply();
    }

    public boolean isDarkColor() {
        return sharedPreferences.getBoolean(PREF_CONSTANTS.DARK_COLORS, false);
    }

    private static class PREF_CONSTANTS {

        public static final String DARK_COLORS = "dark.color";
        public static final String ICON_PACK = "icon.pack";
        public static final String WALLPAPER_AUTO_CHANGE = "wallpaper.color";
        static final String NIGHT_MODE = "NIGHT_MODE";
        static final String SHARED_PREFERENCE = "PRIVATE_WIDGETS";
        static final String VERSION_NUMBER = "VERSION_NUMBER";
        public static final String NONE = "(None)";
    }
}
