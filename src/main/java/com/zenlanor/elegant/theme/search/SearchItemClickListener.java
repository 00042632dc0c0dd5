/*
 * List item click handler for the suggestion list that searches the tapped item's text.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;
import android.widget.AdapterView;

/** A tapped suggestion is searched. */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final ThemeSearchActivity activity;

    SearchItemClickListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is the text searched; a null item is ignored.
        Object word = parent.getItemAtPosition(position);
        if (word != null) {
            activity.performSearch(word.toString());
        }
    }
}
