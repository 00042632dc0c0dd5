package com.brironia.theme;

/**
 * Told when WallpaperBlur has blurred a new wallpaper.
 */
public interface BlurListener {
    /**
     * No argument: the listener fetches the blurred wallpaper itself.
     */
    void onWallpaperBlurred();
}
