/*
 * Keeps the full word list and a lowercased key for each word, built once in setWords. Each filter
 * call replaces the shown items with the words whose key contains the lowercased query, in their
 * original order. Matching ignores case: the query "Dark" matches a word shown as "Dark Blue"
 * through its key "dark blue".
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.elegant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the search input: of all prompt words (shown by their text), those whose text
 * contains the typed text.
 */
public final class SearchResultAdapter extends BaseListAdapter<Object> {
    private final Context context;
    private final ArrayList<Object> words = new ArrayList<Object>();
    private final ArrayList<String> keys = new ArrayList<String>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /** words: objects whose toString is the word. */
    public void setWords(List<?> newWords) {
        words.clear();
        keys.clear();
        for (Object word : newWords) {
            words.add(word);
            // Locale.ROOT gives the same keys whatever the device language, and keys stays
            // index-aligned with words.
            keys.add(word.toString().toLowerCase(Locale.ROOT));
        }
    }

    public void filter(String text) {
        // An empty query is contained in every key, so it shows all words; a null text throws
        // here.
        String query = text.toLowerCase(Locale.ROOT);
        ArrayList<Object> matches = new ArrayList<Object>();
        for (int i = 0; i < words.size(); i++) {
            if (keys.get(i).contains(query)) {
                matches.add(words.get(i));
            }
        }
        updateItems(matches);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.elegant_list_row, null);
        }
        ((TextView) convertView.findViewById(R.id.row_title)).setText(items.get(position).toString());
        return convertView;
    }
}
