/*
 * Loads wallpaper categories into a list with two per row. loadData posts a request to the country
 * URL through ThemeDataManager. onResponse reads data.typeList, parses it with Gson into
 * WallPaperCategoryModel objects and appends them to WallPaperCategoryAdapter, which drops
 * duplicates. Scrolling to the end asks for more only once at least 30 categories are loaded. An
 * error shows the empty layout only while nothing has loaded.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.ApiUrls;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperCategoryAdapter;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperCategoryTabFragment extends ThemeBaseFragment<WallPaperCategoryModel> implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

	/**
	 * Neither pageSize2 nor the firstVisibleItem2, visibleItemCount2 and totalItemCount2 fields
	 * are assigned, so the scroll check reads the scroll position that the base class keeps.
	 */
	int pageSize2 = 5;
	int firstVisibleItem2;
	int visibleItemCount2;
	int totalItemCount2;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The adapter is built after super.onCreateView, which supplies listView. This fragment is
		// also the scroll listener that drives paging.
		adapter = new WallPaperCategoryAdapter(getActivity());
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	protected final String buildUrl() {
		return ApiUrls.getCountryUrl(getActivity());
	}

	@Override
	protected final void setLoadingState(boolean pLoadingState) {
		// true shows the list and hides the empty layout; false does the reverse.
		if (pLoadingState) {//加载成功
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The 30 counts categories, not rows. Paging also waits for an idle list, for noMoreData
		// to be false and for the loading indicator to be hidden, so no request starts while
		// another is shown as running.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && adapter.getItems().size() >= 30) {
			// Logic to start the loading of the next page here
			if (scrollState == SCROLL_STATE_IDLE) {
				if (!noMoreData) {
					if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
						loadingMore = true;
						loadData();
					}
				}
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId2);
		setLoadingVisibility(View.GONE);
		// getCount is in rows, but zero rows still means zero categories. The empty layout
		// therefore appears only when nothing was ever loaded, and a failed later page keeps the
		// list.
		if (adapter.getCount() == 0) {
			setLoadingState(false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		JSONObject resposeObject = response.optJSONObject("data");
		// A reply without a data object ends paging. An empty typeList only shows the message and
		// leaves noMoreData as it was.
		if (resposeObject == null) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			noMoreData = true;
			return;
		}
		JSONArray items = resposeObject.optJSONArray("typeList");
		if (items == null || items.length() == 0) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		List<WallPaperCategoryModel> models = null;
		try {
			models = (List<WallPaperCategoryModel>) ThemeDataManager.getInstance().getGson().fromJson(items.toString(), new WallPaperCategoryTypeToken(this).getType());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A parse failure leaves models null, so it also lands here.
		if (models == null || models.isEmpty()) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		adapter.updateItems(models);
	}

	@Override
	public final void loadData() {
		if (!JsonUtils.isNetworkAvailable(getActivity())) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId1);
			setLoadingVisibility(View.GONE);
		} else {
			int startIndex = 0;
			if (adapter != null)
				startIndex = adapter.getItems().size() / 6;
			setLoadingVisibility(View.VISIBLE);
			String URL = ApiUrls.getCountryUrl(getActivity());
			if (URL != null) {
				JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, null, this, this);
				boolean isWifiConnected = JsonUtils.isWifiConnected(getActivity());
				// The last argument is true when the device is not on Wi-Fi.
				ThemeDataManager.getInstance().addRequest(getActivity(), request, startIndex, !isWifiConnected);
			}
		}
	}
}
