package com.android.store.activity.theme;

/** The theme download resumed. */
final class ResumeDownloadTask extends AirModeReceiver {
    ResumeDownloadTask(ThemeBaseDetailActivity activity) {
        super(activity);
    }
}
