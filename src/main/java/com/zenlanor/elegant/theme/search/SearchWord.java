package com.zenlanor.elegant.theme.search;

/** One row of the hot-word or prompt CSV: the word, its pinyin and its type. */
final class SearchWord {
    final ThemeSearchActivity activity;
    String word;
    String pinyin;
    String type;

    SearchWord(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        // SearchResultAdapter matches and displays this text, so it must be the word.
        return word;
    }
}
