/*
 * Holds one color choice: its ARGB value, display name and wallpaper_colors index.
 */
package rk.android.app.android12_notificationwidget.adapters.color;

import android.graphics.Color;

public class ColorObject {

    // Color data...
    public int color = Color.WHITE;

    public String name = "";

    public int info = -1;
}
