package com.zenlanor.elegant.theme.search;

import android.view.View;

/** Shows the history bar only when there is history (run off the main thread, shown on it). */
final class HistoryLoadTask implements Runnable {
    private final ThemeSearchActivity activity;

    HistoryLoadTask(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read on the calling thread; only the visibility change is posted to the UI thread.
        final boolean empty = activity.searchHistory == null || activity.searchHistory.isEmpty();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.historyContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });
    }
}
