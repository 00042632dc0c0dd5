/*
 * Runnable that sets an already fetched wallpaper drawable as the panel's background.
 * PanelBlurListener posts it to the background view so the change runs on that view's thread.
 */
package com.brironia.menu;

import android.graphics.drawable.Drawable;

final class BackgroundUpdater implements Runnable {
    final PanelBlurListener listener;
    final Drawable drawable;

    BackgroundUpdater(final PanelBlurListener listener, final Drawable drawable) {
        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        listener.menu.backgroundView.setBackgroundDrawable(drawable);
    }
}
