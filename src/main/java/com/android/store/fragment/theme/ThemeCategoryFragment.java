/*
 * Shows theme categories in a list built on BaseFragment's view. A 12dp footer spacer and a
 * ThemeCategoryAdapter are attached in onCreateView. Category JSON from the URL that getUrl
 * returns is parsed with Gson into CategoryInfo items and appended to the adapter.
 * setContentVisible swaps between the loading view and the list, and scroll-state changes start no
 * load here.
 */
package com.android.store.fragment.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.adapter.theme.ThemeCategoryAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.CategoryInfo;
import com.zenlanor.elegant.ThemeDataManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeCategoryFragment extends BaseFragment<CategoryInfo> {

    public static ThemeCategoryFragment newInstance() {
        return new ThemeCategoryFragment();
    }

    @Override
    protected final String getUrl() {
        return UrlBuilder.getCategoryUrl();
    }

    @Override
    protected final void setContentVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int height = getResources().getDimensionPixelSize(R.dimen.size_12dp);
        // The footer spans the list width and is 12dp tall.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footerView);
        // The footer is attached before setAdapter, because older ListView releases throw if a
        // footer is added after an adapter is set.
        adapter = new ThemeCategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        // The payload sits under "data". When it is missing, the method returns silently, unlike
        // an empty typeList, which shows a toast.
        response = response.optJSONObject("data");
        if (response == null) {
            return;
        }
        // Code "103" is handed to ThemeDataManager with the request URL instead of being shown as data.
        if ("103".equalsIgnoreCase(response.optString("code"))) {
            ThemeDataManager.getInstance().markUnavailable(getUrl());
            return;
        }
        JSONArray typeList = response.optJSONArray("typeList");
        if (typeList == null || typeList.length() == 0) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }
        try {
            // If the parse throws IOException, the exception is only printed and the adapter keeps
            // its current items.
            List<CategoryInfo> lists = ThemeDataManager.getInstance().getGson().fromJson(typeList
                    .toString(), (new CategoryListType(this)).getType());
            // A parsed list that is null or empty adds nothing and, unlike an empty typeList,
            // shows no toast.
            if (lists != null && !lists.isEmpty()) {
                this.adapter.addItems(lists);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
