package com.zenlanor.elegant.widget;

/** The theme download resumed from a paused download bar. */
final class DownloadTask extends ThemeDownloadTask {
    /**
     * Behaves exactly as ThemeDownloadTask; only the type differs.
     */
    DownloadTask(BaseDetailsActivity activity) {
        super(activity);
    }
}
