/*
 * Test host only: an empty stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager
 * shadow names in its methods but the SDK 35 jar lacks. Without it, WallpaperManager cannot load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
