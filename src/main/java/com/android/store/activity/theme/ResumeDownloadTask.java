/*
 * Runs the same download as its parent; only the class differs.
 */
package com.android.store.activity.theme;

/** The theme download resumed. */
final class ResumeDownloadTask extends ThemeDownloadTask {
    ResumeDownloadTask(ThemeBaseDetailActivity activity) {
        super(activity);
    }
}
