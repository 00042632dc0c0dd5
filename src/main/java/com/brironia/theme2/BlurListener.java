package com.brironia.theme2;

/**
 * Told when WallpaperBlur has blurred a new wallpaper.
 */
public interface BlurListener {
    void onWallpaperBlurred();
}
