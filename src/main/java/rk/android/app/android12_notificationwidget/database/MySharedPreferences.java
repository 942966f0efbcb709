/*
 * Wraps one private SharedPreferences file that holds the night mode, a version number and one
 * object id per widget, keyed by the widget id as a string. Every write uses apply(), so the disk
 * write is queued while later reads see the new value at once. NONE marks an absent widget entry
 * and is turned into null on read.
 */
package rk.android.app.android12_notificationwidget.database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class MySharedPreferences {

    static final String SHARED_PREFERENCE = "PRIVATE_WIDGETS";
    static final String VERSION_NUMBER = "VERSION_NUMBER";
    static final String NIGHT_MODE = "NIGHT_MODE";
    public static final String NONE = "(None)";

    SharedPreferences mySharedPreferences;

    public MySharedPreferences(Context context) {
        mySharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    public void deleteWidgetInfo(int widgetId) {
        // Removes only this widget's entry; night mode and version stay.
        mySharedPreferences.edit().remove(String.valueOf(widgetId)).apply();
    }

    public void clearSharedPreferences() {
        // Also wipes NIGHT_MODE and VERSION_NUMBER, since they live in the same file as the widget
        // ids.
        mySharedPreferences.edit().clear().apply();
    }

    public void setNightMode(int nightMode) {
        // Applies the mode to AppCompat for this process before storing it, so the change takes
        // effect without reading it back.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(NIGHT_MODE, nightMode);
        editor.apply();
    }

    public void setVersionNumber(int versionNumber) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(VERSION_NUMBER, versionNumber);
        editor.apply();
    }

    public void setWidgetObjectId(int widgetId, String objectId) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(String.valueOf(widgetId), objectId);
        editor.apply();
    }

    public int getNightMode() {
        // Falls back to AppCompat's current default when no mode has been stored yet.
        return mySharedPreferences.getInt(NIGHT_MODE, AppCompatDelegate.getDefaultNightMode());
    }

    public int getVersionNumber() {
        return mySharedPreferences.getInt(VERSION_NUMBER, 0);
    }

    public String getWidgetObjectId(int widgetId) {
        String objectId = mySharedPreferences.getString(String.valueOf(widgetId), NONE);
        // Example: widget 12 with no saved entry reads NONE and returns null, and a stored id
        // returns unchanged. Storing the literal text NONE also reads back as null.
        return objectId.equals(NONE) ? null : objectId;
    }

}
