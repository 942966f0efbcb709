/*
 * Picks colors for the widgets from images: a contrasting text color for a background, and a
 * wallpaper color chosen from a Palette by a selector position. getWallpaperColor maps each
 * Constants color id to a Palette swatch getter, with a second swatch as fallback and white as the
 * last resort.
 */
package rk.android.app.android12_notificationwidget.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

public class ColorHelper {

    public static int getTextColor(int color) {
        // Weights the channels by 0.299, 0.587 and 0.114 and ignores alpha. Example: pure red
        // gives 76.2 / 255, so darkness is about 0.70 and the text is white. Pure green gives
        // darkness about 0.41, so the text is black.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return Color.BLACK;
        }
        return Color.WHITE;
    }

    public static int getProminentColor(Drawable wallpaper) {
        // Samples the wallpaper with a fresh Palette and returns Color.TRANSPARENT (0) when no
        // dominant swatch is found.
        Bitmap myBitmap = ImageHelper.getBitmap(wallpaper);
        Palette palette = Palette.from(myBitmap).generate();
        return palette.getDominantColor(Color.TRANSPARENT);
    }

    public static int getWallpaperColor(Palette palette, int colorSpinnerPosition, Drawable wallpaper) {
        int wallpaperColor;
        switch (colorSpinnerPosition) {
            case Constants.PROMINENT_COLOR:
                // Ignores the passed palette and re-samples the wallpaper, so this is the only
                // branch that can return transparent rather than white.
                wallpaperColor = getProminentColor(wallpaper);
                break;
            case Constants.DOMINANT_COLOR:
                wallpaperColor = palette.getDominantColor(0);
                // 0 is passed as the default, so a 0 result means the swatch is missing. The next
                // swatch is tried, and then white; every later branch follows the same pattern.
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getVibrantColor(Color.WHITE);
                }
                break;
            case Constants.VIBRANT_COLOR:
                wallpaperColor = palette.getVibrantColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getMutedColor(Color.WHITE);
                }
                break;
            case Constants.VIBRANT_DARK_COLOR:
                wallpaperColor = palette.getDarkVibrantColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getDarkMutedColor(Color.WHITE);
                }
                break;
            case Constants.VIBRANT_LIGHT_COLOR:
                wallpaperColor = palette.getLightVibrantColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getLightMutedColor(Color.WHITE);
                }
                break;
            case Constants.MUTED_COLOR:
                wallpaperColor = palette.getMutedColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getVibrantColor(Color.WHITE);
                }
                break;
            case Constants.MUTED_DARK_COLOR:
                wallpaperColor = palette.getDarkMutedColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getDarkVibrantColor(Color.WHITE);
                }
                break;
            case Constants.MUTED_LIGHT_COLOR:
                wallpaperColor = palette.getLightMutedColor(0);
                if (wallpaperColor == 0) {
                    wallpaperColor = palette.getLightVibrantColor(Color.WHITE);
                }
                break;
            default:
                // Any id outside 0 to 7, such as CUSTOM_COLOR (-1), lands here and gives white.
                wallpaperColor = Color.WHITE;
                break;
        }
        return wallpaperColor;
    }

}
