/*
 * Volley failure callback for the prompt request. It hides the suggestion container whatever the
 * adapter already holds.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Without prompts there is nothing to suggest. */
final class PromptErrorListener implements Response.ErrorListener {
    private final ThemeSearchActivity activity;

    PromptErrorListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.suggestContainer.setVisibility(View.GONE);
    }
}
