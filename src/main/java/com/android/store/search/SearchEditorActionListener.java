/*
 * Editor action listener for the search input: a matching action runs doSearch on the trimmed text
 * and consumes the event, and anything else returns false for default handling.
 */
package com.android.store.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) key searches the typed text. */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ThemeSearchActivity activity;

    SearchEditorActionListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event may be null, as for the IME's own search action. The enter branch needs
        // ACTION_DOWN, so a key's down and up search only once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            ThemeSearchActivity.doSearch(activity, v.getText().toString().trim());
            return true;
        }
        return false;
    }
}
