package com.zenlanor.elegant.theme.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A theme download finished: the search results take over the downloaded themes' state. */
final class DownloadCallbackReceiver extends BroadcastReceiver {
    private final ThemeSearchActivity activity;

    DownloadCallbackReceiver(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast reaching this receiver refreshes the results; the intent's content is not
        // read.
        activity.refreshLocalThemes();
    }
}
