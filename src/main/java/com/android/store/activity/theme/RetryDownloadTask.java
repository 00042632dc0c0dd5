package com.android.store.activity.theme;

/** The theme download again, after a failed one. */
final class RetryDownloadTask extends ThemeDownloadTask {
    RetryDownloadTask(ThemeBaseDetailActivity activity) {
        // Runs the same download as ThemeDownloadTask; only the class differs.
        super(activity);
    }
}
