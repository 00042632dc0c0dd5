/*
 * Waits for the first layout of the movebar's bar view, stores its measured height and width on
 * the movebar, then calls onSizeMeasured.
 */
package com.zenlanor.elegant.widget;

import android.view.ViewTreeObserver;

final class MovebarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperBrowseMovebar movebar;

    MovebarLayoutListener(final WallpaperBrowseMovebar movebar) {
        this.movebar = movebar;
    }

    public final void onGlobalLayout() {
        // Removing the listener first makes this run once instead of on every later layout pass.
        this.movebar.barView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.movebar.barHeight = this.movebar.barView.getHeight();
        this.movebar.barWidth = this.movebar.barView.getWidth();
        this.movebar.onSizeMeasured();
    }
}
