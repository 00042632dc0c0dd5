package com.zenlanor.elegant.theme.search;

import com.android.volley.Response;

/** The prompt CSV becomes the words the input suggests from. */
final class PromptResponseListener implements Response.Listener<String> {
    private final ThemeSearchActivity activity;

    PromptResponseListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // SearchWord.toString is the word, so matching and display use the word text.
        activity.suggestAdapter.setWords(activity.parseSearchWords(response));
    }
}
