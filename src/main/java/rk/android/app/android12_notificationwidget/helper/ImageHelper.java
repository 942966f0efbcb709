/*
 * Converts between drawables, icons, bitmaps and Base64 text for the widgets. drawableToBitmap is
 * the common path: the icon and palette methods first turn their input into a bitmap through it.
 * getIconString then shrinks and encodes that bitmap, and getBitmap(String) decodes it back. clip
 * does the crop-and-round work shared by the circular and rounded-square helpers. No state is
 * kept; every method is static.
 */
package rk.android.app.android12_notificationwidget.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.util.Base64;

import androidx.palette.graphics.Palette;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import rk.android.app.android12_notificationwidget.util.color.Wallpapers;

/**
 * Bitmap helpers for the widgets. Every method takes null and then returns null (or, for the
 * palette, an empty palette), so a missing icon never throws.
 */
public class ImageHelper {

    /**
     * Longest side, in pixels, of an icon stored with getIconString; larger icons are scaled down
     * so the saved widget files stay small.
     */
    private static final int MAX_ICON_SIZE = 256;

    /**
     * The system wallpaper, or the bundled demo wallpaper without storage permission.
     */
    public static Drawable getWallpaper(Context context) {
        return Wallpapers.getWallpaper(context);
    }

    /**
     * A palette without swatches when the drawable gives no bitmap.
     */
    public static Palette getWallpaperPalette(Drawable wallpaper) {
        Bitmap bitmap = drawableToBitmap(wallpaper);
        if (bitmap == null) {
            // A palette built from an empty swatch list lets callers query it without a bitmap;
            // its swatch getters simply find nothing.
            return Palette.from(new ArrayList<>());
        }
        return Palette.from(bitmap).generate();
    }

    /**
     * Saves an icon as text: a Base64 PNG of its drawable. getBitmap(String) reverses it.
     */
    public static String getIconString(Context context, Icon icon) {
        if (icon == null) {
            return null;
        }
        Bitmap bitmap = drawableToBitmap(icon.loadDrawable(context));
        if (bitmap == null) {
            return null;
        }
        // Example: a 512x384 icon has longest side 512 and scale 0.5, so it is stored as 256x192.
        // A 100x100 icon is kept as it is.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_ICON_SIZE) {
            float scale = (float) MAX_ICON_SIZE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and keeps transparency; the quality value 100 is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes a string made by getIconString; null when it is not one.
     */
    public static Bitmap getBitmap(String iconString) {
        if (iconString == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below. Bytes that are valid Base64 but not an image make decodeByteArray return
            // null.
            byte[] bytes = Base64.decode(iconString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Same result as drawableToBitmap, under the name that the icon callers use.
     */
    public static Bitmap getBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1x1 when it has none, e.g. a ColorDrawable).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is returned as it is, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored because the same drawable may be shown elsewhere with
        // other bounds.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Bitmap of an icon, such as a notification action's. A resource icon that does not load
     * through this context is tried again through packageName's context.
     */
    public static Bitmap getBitmap(Context context, Icon icon, String packageName) {
        if (icon == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            // loadDrawable can throw for a resource that belongs to another package. The error is
            // dropped so the second attempt below can run.
            drawable = icon.loadDrawable(context);
        } catch (RuntimeException ignored) {
        }
        if (drawable == null && packageName != null) {
            try {
                // createPackageContext throws for a package that is not installed. Any failure
                // leaves drawable null, and the method then returns null.
                drawable = icon.loadDrawable(context.createPackageContext(packageName, 0));
            } catch (Exception ignored) {
            }
        }
        return drawableToBitmap(drawable);
    }

    /**
     * Centre square of the bitmap, cut to a circle.
     */
    public static Bitmap getCircularImage(Bitmap bitmap) {
        return clip(bitmap, 0.5f);
    }

    /**
     * Centre square of the bitmap with rounded corners (radius a fifth of the side).
     */
    public static Bitmap getRoundedSquareImage(Bitmap bitmap) {
        return clip(bitmap, 0.2f);
    }

    /**
     * Draws the centre square of bitmap into a new square bitmap, with corners of radius
     * side * cornerFraction (0.5 gives a circle).
     */
    private static Bitmap clip(Bitmap bitmap, float cornerFraction) {
        if (bitmap == null) {
            return null;
        }
        // A HARDWARE bitmap cannot be read by a software canvas, so it is copied to ARGB_8888
        // before it is used as a shader.
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the image so its centre square starts at 0,0. Example: a 200x100 bitmap gives
        // size 100, a shift of -50 in x and 0 in y.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        // For a 100-pixel side the radius is 50 with 0.5, giving a circle, or 20 with 0.2.
        float radius = size * cornerFraction;
        new Canvas(output).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        return output;
    }
}
