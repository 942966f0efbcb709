package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager fails to
 * load (NoClassDefFoundError) under sdk 35. An empty class lets the shadow load; nothing uses it.
 */
public final class WallpaperDescription {
}
