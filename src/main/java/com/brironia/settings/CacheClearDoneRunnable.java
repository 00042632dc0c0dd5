/*
 * Runs on the UI thread after the clearing thread's work is done and reports completion through
 * DesktopSettings.onCacheCleared.
 */
package com.brironia.settings;

final class CacheClearDoneRunnable implements Runnable {
    final CacheClearThread thread;

    CacheClearDoneRunnable(CacheClearThread t) {
        thread = t;
    }

    @Override
    public final void run() {
        DesktopSettings.onCacheCleared(thread.settings);
    }
}
