package com.android.store.activity.theme;

import android.view.View;

/** The rest of leaving the full-screen previews, once the window has left full screen. */
final class ExitFullScreenRunnable implements Runnable {
    private final ThemeDetailActivity activity;

    ExitFullScreenRunnable(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Undoes full screen by showing the normal views again and hiding the gallery.
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.downloadButton.setVisibility(View.VISIBLE);
        activity.fullScreenGallery.setVisibility(View.GONE);
    }
}
