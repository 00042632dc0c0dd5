package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18's ShadowWallpaperManager names this API 36 class in
 * its method signatures, so WallpaperManager fails to load on SDK 35 without it (robolectric
 * issue 11520). Nothing uses it.
 */
public final class WallpaperDescription {
}
