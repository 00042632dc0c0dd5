/*
 * Click listener bound to one history entry: it keeps that entry's keyword and passes it, with the
 * activity, to the static doSearch.
 */
package com.android.store.search;

import android.view.View;

/** A tapped history entry is searched again. */
final class HistoryItemClickListener implements View.OnClickListener {
    private final ThemeSearchActivity activity;
    /**
     * The keyword is fixed for each listener, so every history view needs its own instance.
     */
    private final String keyword;

    HistoryItemClickListener(ThemeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        ThemeSearchActivity.doSearch(activity, keyword);
    }
}
