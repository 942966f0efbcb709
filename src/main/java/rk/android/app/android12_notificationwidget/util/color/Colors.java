/*
 * Colour arithmetic for the widgets: HSV brightness scaling, per-channel lightening and darkening
 * by a fraction, picking a palette swatch with fallbacks, choosing basic colour sets by theme, and
 * choosing a readable text colour by luminance. getColor ties a stored colorInfo to the wallpaper
 * palette built in Wallpapers, which in turn relies on getWallpaperColor, lighten and
 * modifyBrightness here.
 */
package rk.android.app.android12_notificationwidget.util.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.palette.graphics.Palette;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;

public class Colors {

    /**
     * Fraction for lighten; BIG turns a channel of 100 into 150.
     */
    public static final double BIG = 0.5;
    public static final double MEDIUM = 0.2;

    /**
     * Scales only the HSV value and returns an opaque colour, since HSVToColor sets alpha to 0xFF;
     * factor 4 takes a value of 0.2 to 0.8.
     */
    public static int modifyBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    /**
     * Each channel c becomes min(c + c*fraction, 255), truncated, with alpha kept: with 0.5, 100
     * gives 150 and 200 gives 255. Zero channels stay zero, so black never lightens; opaque white
     * is returned as is.
     */
    public static int lighten(int color, double fraction) {
        if (color != Color.WHITE) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            red = lightenColor(red, fraction);
            green = lightenColor(green, fraction);
            blue = lightenColor(blue, fraction);
            int alpha = Color.alpha(color);
            return Color.argb(alpha, red, green, blue);
        } return Color.WHITE;
    }

    /**
     * Each channel c becomes c - c*fraction, never below zero, with alpha kept: with MEDIUM, 200
     * gives 160.
     */
    public static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, Math.max(red, 0), Math.max(green, 0), Math.max(blue, 0));
    }

    private static int darkenColor(int color, double fraction) {
        return (int) Math.max(color - (color * fraction), 0);
    }

    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

    public static String[] getBasicColors(Context context) {
        TypedValue typedValue = new TypedValue();
        // Only data exactly equal to 0xFFFFFFFF picks the light set; any other value picks the
        // dark set.
        context.getTheme().resolveAttribute(R.attr.isLightTheme, typedValue, true);
        if(typedValue.data == 0xFFFFFFFF)
            return Constants.BASIC_COLORS;
        return Constants.BASIC_COLORS_DARK;
    }

    /**
     * Any colorInfo other than CUSTOM_COLOR is used as an index into the eight-entry wallpaper
     * list, so an index outside it throws IndexOutOfBoundsException. Each call rebuilds the whole
     * palette from the wallpaper.
     */
    public static int getColor(Context context, int colorInfo, int defaultColor) {
        if(colorInfo != Constants.CUSTOM_COLOR)
            return Wallpapers.getWallpaperColors(context).get(colorInfo);
        return defaultColor;
    }

    /**
     * Each mode tries swatches in a fixed order and stops at the first non-white one. An unmatched
     * mode, or a chain that finds only white, ends as 0xFF444444, so the result is never white. A
     * real white swatch is treated the same as a missing one.
     */
    public static int getWallpaperColor(Palette colors, int colorMode, boolean isDark) {
        int color = 0xFF444444;
        // Color.WHITE marks a swatch the palette does not have
        switch(colorMode) {
            case Constants.PROMINENT_COLOR:
                color = colors.getDominantColor(Color.WHITE);
                break;
            case Constants.DOMINANT_COLOR:
                color = colors.getDominantColor(Color.WHITE);
                // The recursive VIBRANT_COLOR call returns that chain's final colour, already
                // replaced by 0xFF444444 when nothing was found.
                if(color == Color.WHITE) color = getWallpaperColor(colors, Constants.VIBRANT_COLOR, isDark);
                if(color == Color.WHITE) color = getWallpaperColor(colors, Constants.MUTED_COLOR, isDark);
                break;
            case Constants.VIBRANT_COLOR:
                color = colors.getVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDominantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkVibrantColor(Color.WHITE);
                break;
            case Constants.VIBRANT_DARK_COLOR:
                color = colors.getDarkVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getMutedColor(Color.WHITE);
                break;
            case Constants.VIBRANT_LIGHT_COLOR:
                color = colors.getLightVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getLightMutedColor(Color.WHITE);
                // A missing vibrant swatch comes back as white, and lighten keeps white unchanged,
                // so the chain still moves on. Otherwise a channel of 120 becomes 180.
                if(color == Color.WHITE) color = lighten(colors.getVibrantColor(Color.WHITE), BIG);
                if(color == Color.WHITE) color = lighten(colors.getMutedColor(Color.WHITE), BIG);
                break;
            case Constants.MUTED_COLOR:
                color = colors.getMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDominantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkMutedColor(Color.WHITE);
                break;
            case Constants.MUTED_DARK_COLOR:
                color = colors.getDarkMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getDarkVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getVibrantColor(Color.WHITE);
                break;
            case Constants.MUTED_LIGHT_COLOR:
                color = colors.getLightMutedColor(Color.WHITE);
                if(color == Color.WHITE) color = colors.getLightVibrantColor(Color.WHITE);
                if(color == Color.WHITE) color = lighten(colors.getMutedColor(Color.WHITE), BIG);
                if(color == Color.WHITE) color = lighten(colors.getVibrantColor(Color.WHITE), BIG);
                break;
        }
        if(color != Color.WHITE) return color;
        return 0xFF444444;
    }

    public static int getTextColor(int color, boolean isDark) {
        if(isDark) {
            // Darkness is one minus the Rec. 601 luma over 255. Pure red gives 1 - 76.2/255 ≈
            // 0.70, so its text is white, while a pale colour under 0.5 gets the dark text colour.
            // Light mode always uses 0xFF42493F.
            double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color)+0.114*Color.blue(color))/255;
            if(darkness < 0.5) return Color.parseColor("#42493F");
            else return Color.WHITE;
        } else return 0xFF42493F;
    }

}
