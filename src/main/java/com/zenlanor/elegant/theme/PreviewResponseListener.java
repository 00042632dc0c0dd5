/*
 * Volley success listener for the detail screen's related-themes request. It takes the "themes"
 * array out of the reply through JsonUtils, turns it into ThemeInfoModel objects with the data
 * manager's Gson, and appends them to the recommendation adapter. The recommendation section is
 * shown only when at least one theme arrived.
 */
package com.zenlanor.elegant.theme;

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

/** Fills the detail screen's recommendations from the related-themes reply; none hides them. */
final class PreviewResponseListener implements Response.Listener<JSONObject> {
    private final ThemePreviewDetailActivity activity;
    private final String url;

    PreviewResponseListener(ThemePreviewDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Without an adapter there is nowhere to put the themes, so the reply is dropped and the
        // layout keeps its current visibility.
        if (activity.recommendAdapter == null) {
            return;
        }
        JSONArray array = JsonUtils.extractArray(response, url, "themes", new StringBuffer());
        List<ThemeInfoModel> themes = null;
        if (array != null) {
            try {
                themes = ThemeDataManager.getInstance().getGson().fromJson(array.toString(), TypeToken.getParameterized(List.class, ThemeInfoModel.class).getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A missing array, a parse failure and an empty list all end here and hide the section.
        if (themes == null || themes.isEmpty()) {
            activity.recommendLayout.setVisibility(View.GONE);
        } else {
            activity.recommendAdapter.addItems(themes);
            activity.recommendLayout.setVisibility(View.VISIBLE);
        }
    }
}
