/*
 * When run, makes the preview view invisible (visibility 4, View.INVISIBLE) unless its showing
 * flag is true at that moment.
 */
package com.zenlanor.elegant.widget;

final class HideViewRunnable implements Runnable {

    final WallPaperPreviewDesktopView view;

    HideViewRunnable(final WallPaperPreviewDesktopView view) {
        this.view = view;
    }

    public final void run() {
        if (!this.view.showing) {
            this.view.setVisibility(4);
        }
    }
}
