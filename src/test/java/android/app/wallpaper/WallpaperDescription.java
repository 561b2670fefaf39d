// Test-only stand-in: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35
// lacks. Empty.
package android.app.wallpaper;

public class WallpaperDescription {
}
