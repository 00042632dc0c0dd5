/*
 * Shows the category list for the current country with a single channel request. onResponse parses
 * data.typeList into CategoryItemModel items with Gson. An empty onScrollStateChanged turns off
 * load-more, and blank spacers of list-padding height pad the top and bottom of the list.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.adapter.ThemeCategoryAdapter;
import com.zenlanor.elegant.util.ApiUrls;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeCategoryTabFragment extends ThemeBaseFragment<CategoryItemModel> {
	public static ThemeCategoryTabFragment newInstance() {
		ThemeCategoryTabFragment fragment = new ThemeCategoryTabFragment();
		return fragment;
	}
	@Override
	protected final String buildUrl() {
		getActivity();
		return ApiUrls.getChannelUrl(country.languageCode, country.countryCode);
	}
	@Override
	protected final void setLoadingState(boolean success) {
		if (success) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		ListView listView = this.listView;
		View header = new View(getActivity());
		// The header and footer share one LayoutParams of listPadding height.
		int headerHeight = (int) getResources().getDimensionPixelSize(MenuIds.listPadding);
		AbsListView.LayoutParams header_param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) headerHeight);
		header.setLayoutParams(header_param);
		listView.addHeaderView(header);
		
		View footer = new View(getActivity());
		footer.setLayoutParams(header_param);
		listView.addFooterView(footer);	
		
		// Both spacers are added before setAdapter, which older Android versions require for
		// header views.
		adapter = new ThemeCategoryAdapter(getActivity());
		this.listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			final String code = data.optString("code");
			// Code 103 marks this URL unavailable in ThemeDataManager and leaves the list
			// unchanged.
			if ("103".equalsIgnoreCase(code)) {
				ThemeDataManager.getInstance().markUnavailable(buildUrl());
			} else {
				final JSONArray jsonArray = data.optJSONArray("typeList");
				// A missing or empty typeList only shows a no-data toast.
				if (jsonArray == null || jsonArray.length() == 0) {
					ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.noData);
				} else {
					try {
						List<CategoryItemModel> mlist = ThemeDataManager.getInstance().getGson().fromJson(jsonArray.toString(), 
								new CategoryListToken(this).getType());
						if (mlist != null && !mlist.isEmpty()) {
							// On a refresh, old items are dropped and the flag is cleared, so
							// later responses append.
							if (refreshing.get()) {
								adapter.getItems().clear();
								refreshing.set(false);
							}
							adapter.addItems(mlist);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
