/*
 * Click handler holding one hot word from construction; every tap sends that same word to the
 * activity's performSearch.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

/** A tapped hot word is searched. */
final class HotWordClickListener implements View.OnClickListener {
    private final ThemeSearchActivity activity;
    private final String word;

    HotWordClickListener(ThemeSearchActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch(word);
    }
}
