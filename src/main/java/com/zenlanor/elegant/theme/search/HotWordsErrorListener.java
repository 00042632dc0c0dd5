/*
 * Volley failure callback for the hot-word request.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Without hot words their bar is hidden. */
final class HotWordsErrorListener implements Response.ErrorListener {
    private final ThemeSearchActivity activity;

    HotWordsErrorListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hot words already loaded stay on screen; the bar hides only when there are none, null or
        // empty.
        if (activity.hotWords == null || activity.hotWords.isEmpty()) {
            activity.hotWordsContainer.setVisibility(View.GONE);
        }
    }
}
