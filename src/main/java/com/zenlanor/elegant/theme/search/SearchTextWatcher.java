/*
 * Watches the search input and does all of its work after the text has changed. That work is
 * posted as a runnable, which reads the input's current text again rather than using the Editable
 * it was given.
 */
package com.zenlanor.elegant.theme.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the user types (the input shows its cursor), suggests the prompt words that match the
 * text; an empty input goes back to hot words and history.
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
    public void afterTextChanged(final Editable s) {
        // Posting defers the check to a later pass of the main loop. Since it reads searchInput
        // afresh, each quick edit sees the text current when it runs.
        activity.searchInput.post(new Runnable() {
            @Override
            public void run() {
                String text = activity.searchInput.getText().toString().trim();
                // Whitespace-only text counts as empty: the suggestions and the fragment area hide
                // and the empty-state container shows.
                if (text.length() == 0) {
                    activity.suggestContainer.setVisibility(View.GONE);
                    activity.fragmentContainer.setVisibility(View.GONE);
                    activity.emptyContainer.setVisibility(View.VISIBLE);
                    return;
                }
                activity.suggestAdapter.filter(text);
                // Suggestions show only when the input shows its cursor and the filter left at
                // least one match.
                boolean show = activity.searchInput.isCursorVisible() && !activity.suggestAdapter.isEmpty();
                activity.suggestContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
