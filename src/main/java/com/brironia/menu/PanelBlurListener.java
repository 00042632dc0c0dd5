/*
 * Runs when the wallpaper blur finishes. It fetches the wallpaper drawable with fallback and posts
 * a BackgroundUpdater to the panel's background view. Nothing happens if the panel view is null or
 * no drawable comes back.
 */
package com.brironia.menu;

import android.graphics.drawable.Drawable;

import com.brironia.theme.BlurListener;
import com.brironia.theme.WallpaperBlur;

final class PanelBlurListener implements BlurListener {
    final ControlCenterPanel menu;

    PanelBlurListener(final ControlCenterPanel panel) {
        menu = panel;
    }

    @Override
    public final void onWallpaperBlurred() {
        if (menu.panelView != null) {
            Drawable drawable = WallpaperBlur.getWallpaperDrawableWithFallback(menu.launcher);
            if (drawable != null) {
                // Posting moves the background change onto the view's thread, whatever thread this
                // callback ran on.
                menu.backgroundView.post(new BackgroundUpdater(this, drawable));
            }
        }
    }
}
