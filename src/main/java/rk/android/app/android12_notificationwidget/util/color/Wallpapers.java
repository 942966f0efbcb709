/*
 * Derives the eight-colour wallpaper palette that Colors.getColor indexes by colorInfo.
 * getWallpaper supplies the system wallpaper or, without permission, a bundled image.
 * getWallpaperColors runs a Palette over it and takes seven swatches through
 * Colors.getWallpaperColor plus a separately computed prominent colour. It brightens them when the
 * dark-colour preference is off and passes each through getSmallShades. getColorShades separately
 * turns one colour into lighter variants.
 */
package rk.android.app.android12_notificationwidget.util.color;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.manager.PermissionManager;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.util.Utils;

public class Wallpapers {

    public static List<Integer> getColors(Context context) {
        return new ArrayList<>();
    }

    /**
     * Returns the 0.4, 0.5, 0.75 and 0.99 lightenings when min is false and isDark is true, else
     * only the 0.99 one; a channel of 100 gives 140, 150, 175 and 199.
     */
    public static List<Integer> getColorShades(int color, boolean min, boolean isDark) {
        List<Integer> colors = new ArrayList<>();
        if(!min && isDark) {
            colors.add(Colors.lighten(color, 0.4));
            colors.add(Colors.lighten(color, 0.5));
            colors.add(Colors.lighten(color, 0.75));
        }
        colors.add(Colors.lighten(color, 0.99));
        return colors;
    }

    /**
     * In light mode, keeps lightening by 0.9 (channels ×1.9) until darkness drops below 0.45 or
     * step passes 10. Starting from 1, that allows at most 10 steps. Zero channels never grow.
     * Dark mode returns the colour unchanged.
     */
    public static int getSmallShades(int color, int step, boolean isDark) {
        if(!isDark) {
            double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color)+0.114*Color.blue(color))/255;
            // Lightening by 0.0 keeps every channel and alpha, so the colour ends unchanged.
            // Example: starting from (40,40,40) at darkness 0.84, the channels go to 76 and then
            // 144, whose darkness of 0.435 stops the recursion.
            if(darkness < 0.45 || step > 10) return Colors.lighten(color, 0.0);
            else {
                return getSmallShades(Colors.lighten(color, 0.9), step+1, false);
            }
        } else return color;
    }

    /**
     * Entries come in a fixed order: prominent, dominant, vibrant, dark vibrant, light vibrant,
     * muted, dark muted, light muted. Each call reads the wallpaper and builds two Palettes, one
     * here and one in getProminentColor.
     */
    public static List<Integer> getWallpaperColors(Context context) {
        Drawable drawable = getWallpaper(context);
        PreferenceManager manager = new PreferenceManager(context);
        Palette colors = Palette.from(Utils.drawableToBitmap(drawable)).generate();
        List<Integer> palette = new ArrayList<>();
        int prominent = getProminentColor(drawable);
        // getWallpaperColor never returns white; it falls back to 0xFF444444 instead.
        int dominant = Colors.getWallpaperColor(colors, Constants.DOMINANT_COLOR, manager.isDarkColor());
        int vibrant = Colors.getWallpaperColor(colors, Constants.VIBRANT_COLOR, manager.isDarkColor());
        int darkVibrant = Colors.getWallpaperColor(colors, Constants.VIBRANT_DARK_COLOR, manager.isDarkColor());
        int lightVibrant = Colors.getWallpaperColor(colors, Constants.VIBRANT_LIGHT_COLOR, manager.isDarkColor());
        int muted = Colors.getWallpaperColor(colors, Constants.MUTED_COLOR, manager.isDarkColor());
        int darkMuted = Colors.getWallpaperColor(colors, Constants.MUTED_DARK_COLOR, manager.isDarkColor());
        int lightMuted = Colors.getWallpaperColor(colors, Constants.MUTED_LIGHT_COLOR, manager.isDarkColor());
        // With the dark-colour preference off, each HSV value is multiplied by 4 (0.2 becomes
        // 0.8), and getSmallShades may then lighten it further. With the preference on, the
        // colours pass through unchanged.
        if(!manager.isDarkColor()) {
            prominent = Colors.modifyBrightness(prominent, 4f);
            dominant = Colors.modifyBrightness(dominant, 4f);
            vibrant = Colors.modifyBrightness(vibrant, 4f);
            darkVibrant = Colors.modifyBrightness(darkVibrant, 4f);
            lightVibrant = Colors.modifyBrightness(lightVibrant, 4f);
            muted = Colors.modifyBrightness(muted, 4f);
            darkMuted = Colors.modifyBrightness(darkMuted, 4f);
            lightMuted = Colors.modifyBrightness(lightMuted, 4f);
        }
        // Each slot gets exactly one entry, with LTGRAY in place of white, so the indices stay
        // stable for getColor.
        if(prominent != Color.WHITE) palette.add(getSmallShades(prominent, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(dominant != Color.WHITE) palette.add(getSmallShades(dominant, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(vibrant != Color.WHITE) palette.add(getSmallShades(vibrant, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(darkVibrant != Color.WHITE) palette.add(getSmallShades(darkVibrant, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(lightVibrant != Color.WHITE) palette.add(getSmallShades(lightVibrant, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(muted != Color.WHITE) palette.add(getSmallShades(muted, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(darkMuted != Color.WHITE) palette.add(getSmallShades(darkMuted, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        if(lightMuted != Color.WHITE) palette.add(getSmallShades(lightMuted, 1, manager.isDarkColor()));
        else palette.add(Color.LTGRAY);
        return palette;
    }

    /**
     * PermissionManager decides whether the system wallpaper may be read; otherwise the bundled
     * demo_wallpaper drawable is loaded with the app theme.
     */
    public static Drawable getWallpaper(Context context) {
        if(PermissionManager.hasPermission(context)) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            return wallpaperManager.getDrawable();
        } else {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.demo_wallpaper, context.getTheme());
        }
    }

    /**
     * DKGRAY covers both a null bitmap from ImageHelper and a palette with no dominant swatch.
     */
    public static int getProminentColor(Drawable drawable) {
        Bitmap bitmap = ImageHelper.getBitmap(drawable);
        if(bitmap != null) {
            return Palette.from(bitmap).generate().getDominantColor(Color.DKGRAY);
        } else return Color.DKGRAY;
    }


}
