package com.brironia.menu;

import android.graphics.drawable.Drawable;

/**
 * Posted task that sets the blurred wallpaper drawable as the panel background.
 */
final class BackgroundUpdater implements Runnable {
    final WallpaperLoader2 loader;
    final Drawable drawable;

    BackgroundUpdater(final WallpaperLoader2 wallpaperLoader, final Drawable drawable1) {
        loader = wallpaperLoader;
        drawable = drawable1;
    }

    @Override
    public final void run() {
        loader.menu.backgroundView.setBackgroundDrawable(drawable);
    }
}
