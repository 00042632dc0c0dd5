/*
 * Smooth-scrolls a TabPageIndicator so that one tab view sits centered in it, then clears the
 * indicator's scrollToChildRunnable field.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

/** Scrolls the tab strip so that the selected tab is centered. */
final class ScrollToChildTask implements Runnable {
    private final TabPageIndicator indicator;
    private final View child;

    ScrollToChildTask(TabPageIndicator indicator, View child) {
        this.indicator = indicator;
        this.child = child;
    }

    @Override
    public void run() {
        // Example: an indicator 400 wide and a tab at left 500 that is 100 wide give 500 - (400 -
        // 100) / 2 = 350.
        int scrollPos = child.getLeft() - (indicator.getWidth() - child.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.scrollToChildRunnable = null;
    }
}
