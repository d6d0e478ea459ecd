package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35
 * classes lack. This empty class on the test class path lets WallpaperManager load.
 */
public class WallpaperDescription {
}
