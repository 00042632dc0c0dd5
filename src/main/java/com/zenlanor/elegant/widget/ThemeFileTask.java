package com.zenlanor.elegant.widget;

/** The theme download started from the download bar, after its row was saved as downloading. */
final class ThemeFileTask extends ThemeDownloadTask {
    /**
     * Behaves exactly as ThemeDownloadTask; only the type differs.
     */
    ThemeFileTask(BaseDetailsActivity activity) {
        super(activity);
    }
}
