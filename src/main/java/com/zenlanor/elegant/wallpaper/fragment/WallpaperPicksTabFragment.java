/*
 * Pages a list of wallpapers whose source is chosen by requestType and an optional category name,
 * both read from the fragment arguments in onCreate. buildUrl passes the last loaded wallpaper to
 * ApiUrls as the paging point. loadData posts that URL through ThemeDataManager, and onResponse
 * parses data.paperList with Gson and hands the units to WallPaperAdapter. A reply with no data,
 * an empty paperList or a list that fails to parse sets noMoreData, and scrolling then stops
 * asking for pages until refresh runs on an empty list.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.ApiUrls;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperAdapter;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperPicksTabFragment extends ThemeBaseFragment<WallPaperUnit> {

	private String categoryChildName = null;
	public int requestType = 0;

	public static WallpaperPicksTabFragment newInstance(int type) {
		WallpaperPicksTabFragment fragment = new WallpaperPicksTabFragment();
		Bundle args = new Bundle();
		// Only requestType is set here, so CategoryChildName stays null unless the caller's
		// arguments supply it.
		args.putInt("requestType", type);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// With no arguments, requestType stays 0 and categoryChildName stays null.
		if (bundle == null || bundle.isEmpty()) {
			return;
		}
		requestType = bundle.getInt("requestType");
		categoryChildName = bundle.getString("CategoryChildName");
	}

	@Override
	protected final String buildUrl() {
		WallPaperUnit item = null;
		// The newest loaded item is the paging point; it is null for the first page.
		if (adapter.getItems() != null && adapter.getItems().size() != 0) {
			int index = adapter.getItems().size() - 1;
			item = adapter.getItems().get(index);
		}
		String url = ApiUrls.getWallPaperUrl(item, requestType, categoryChildName);
		return url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		adapter = new WallPaperAdapter(getActivity(), requestType, categoryChildName);
		listView.setAdapter(adapter);

		int padding = getActivity().getResources().getDimensionPixelSize(MenuIds.menuId10);
		listView.setPadding(listView.getPaddingLeft(), padding, listView.getPaddingRight(), listView.getPaddingBottom());
		listView.setOnScrollListener(this);
		// Only types 1 and 3 load as soon as the view is created; other types wait for refresh or
		// a scroll.
		if (requestType == 1 || requestType == 3) {
			loadData();
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned position is a flat wallpaper index, and dividing it by 3 gives its row:
		// index 7 selects row 2. A value of -1 means no position was sent.
		if (requestCode == 330 && resultCode == 331) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				listView.setSelection(position / 3);
			}
		}
	}

	@Override
	protected final void setLoadingState(boolean pLoadingState) {
		if (pLoadingState) {// 加载成功
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void refresh() {
		// This reloads only when the list is empty. Resetting noMoreData lets paging run again
		// after an earlier empty reply, and setLoadingState(true) swaps the empty layout back for
		// the list.
		if (adapter.getItems().size() == 0) {
			noMoreData = false;
			setLoadingState(true);
			loadData();
		}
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
			String URL = buildUrl();
			if (URL != null) {
				JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, null, this, this);
				boolean isWifiConnected = JsonUtils.isWifiConnected(getActivity());
				ThemeDataManager.getInstance().addRequest(getActivity(), request, startIndex, !isWifiConnected);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId2);
		setLoadingVisibility(View.GONE);
		// The empty layout replaces the list only when nothing has loaded; a failed later page
		// keeps what is shown.
		if (adapter.getItems().size() == 0) {
			setLoadingState(false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(final JSONObject response) {
		// The loading indicator is hidden first, so every return below also clears the guard that
		// onScrollStateChanged checks.
		setLoadingVisibility(View.GONE);
		JSONObject resposeObject = response.optJSONObject("data");
		if (resposeObject == null) {
			noMoreData = true;
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		JSONArray items = resposeObject.optJSONArray("paperList");
		if (items == null || items.length() == 0) {
			noMoreData = true;
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		List<WallPaperUnit> models = null;
		try {
			models = (List<WallPaperUnit>) ThemeDataManager.getInstance().getGson().fromJson(items.toString(), new WallPaperUnitTypeToken(this).getType());
		} catch (IOException e) {
			e.printStackTrace();
			// A list that does not parse ends paging like an empty one.
			noMoreData = true;
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		// An empty parse result only shows the message and leaves noMoreData as it was.
		if (models == null || models.isEmpty()) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.viewId33);
			return;
		}
		adapter.addItems(models);
	}

	/**
	 * onScroll fills these copies of the scroll position, and they are what the paging check
	 * reads.
	 */
	private int firstVisibleItem3;
	private int visibleItemCount3;
	private int totalItemCount3;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstVisibleItem3 = firstVisibleItem;
		visibleItemCount3 = visibleItemCount;
		totalItemCount3 = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The end is reached when the first visible row plus the visible count reaches the total:
		// first 8, visible 4 and total 12 triggers a load. Unlike the category tab, there is no
		// minimum item count.
		if (firstVisibleItem3 + visibleItemCount3 >= totalItemCount3) {
			// Logic to start the loading of the next page here
			if (scrollState == SCROLL_STATE_IDLE) {
				if (!noMoreData && loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
					loadData();
				}
			}
		}
	}
}
