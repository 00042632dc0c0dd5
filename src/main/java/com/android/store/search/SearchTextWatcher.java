/*
 * Text watcher on the search input that acts only after each edit, switching the activity's clear
 * button, content layout and home layout.
 */
package com.android.store.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows while the input holds text; an emptied input goes back to the history.
 */
final class SearchTextWatcher implements TextWatcher {
    private final ThemeSearchActivity activity;

    SearchTextWatcher(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as empty: "  " trims to length 0, which hides the clear button.
        boolean empty = s.toString().trim().length() == 0;
        activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Non-empty text leaves both layouts as they are; only an emptied input brings the home
        // layout back and hides the results.
        if (empty) {
            activity.contentLayout.setVisibility(View.GONE);
            activity.homeLayout.setVisibility(View.VISIBLE);
        }
    }
}
