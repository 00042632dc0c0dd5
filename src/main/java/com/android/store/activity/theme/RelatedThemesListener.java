/*
 * Handles the reply to a detail screen's related-themes request. It pulls the "themes" array out
 * of the JSON, parses it with the shared Gson into server theme models and hands them to the
 * screen's pager adapter. A missing or empty list, or one that fails to parse, hides the recommend
 * section.
 */
package com.android.store.activity.theme;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fills the detail screen's related themes from the server's reply; none hides them. */
final class RelatedThemesListener implements Response.Listener<JSONObject> {
    private final ThemeDetailActivity activity;
    private final String url;

    RelatedThemesListener(ThemeDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A screen with no pager adapter has nothing to fill, so the reply is dropped without
        // touching any views.
        if (activity.pagerAdapter == null) {
            return;
        }
        JSONArray array = JsonUtils.extractArray(response, url, "themes", new StringBuffer());
        List<ThemeInfoModel> themes = null;
        try {
            themes = array == null ? null : ThemeDataManager.getInstance().getGson().<List<ThemeInfoModel>>fromJson(
                    array.toString(), new TypeToken<List<ThemeInfoModel>>() { }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A caught IOException leaves themes null and also ends up here, so the section is hidden
        // rather than shown empty.
        if (themes == null || themes.isEmpty()) {
            activity.recommendLayout.setVisibility(View.GONE);
        } else {
            activity.pagerAdapter.addItems(themes);
            activity.recommendLayout.setVisibility(View.VISIBLE);
        }
    }
}
