/*
 * Runs keyword searches and paging on top of ThemeFragment. search resets the state and calls
 * loadData, which builds the request from getUrl, and both Volley callbacks clear isLoading.
 * resetPage decides between page 1 and a page worked out from the number of items already loaded.
 */
package com.android.store.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.fragment.theme.ThemeFragment;
import com.zenlanor.elegant.ThemeDataManager;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ThemeSearchFragment extends ThemeFragment {
	private String keyword; //输入的内容
	private final AtomicBoolean isLoading = new AtomicBoolean(); //加载的状态
	private final AtomicBoolean resetPage = new AtomicBoolean(); //是否重置Page
	private long lastToastTime = 0;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public final void search(String keyword) {
		// A search started while another is loading is dropped. The try-later toast shows at most
		// once per 1000 ms.
		if (isLoading.get()) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastToastTime > 1000) {
				ThemeDataManager.getInstance().showToast(getActivity(), R.string.try_later);
				lastToastTime = currentTime;
			}
			return;
		}
		isLoading.set(true); //开始加载
		resetPage.set(true);//是否需要重置
		this.keyword = keyword;//保存keyword
		if (!adapter.isEmpty()) {
			adapter.getItems().clear();//清空已有数据
		}
		loadData(); //加载数据
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll switches paging to append mode, so the next getUrl computes the following
		// page.
		resetPage.set(false);
		super.onScrollStateChanged(view, scrollState);
	}

	/**
	 * 生成搜索请求地址
	 */
	@Override
	protected final String getUrl() {
		// Page 1 is used after a reset. Otherwise, with a remainder the page is size/30 + 2, so 45
		// items give page 3; without one it is size/30 + 1, so 60 items also give page 3. A null
		// adapter gives page 0, and a null keyword gives a null URL.
		int page = 1;

		if (!resetPage.get()) {
			if(adapter != null) {
				int size = adapter.getItems().size();
				if(size%30 > 0) {
					page = size/30 + 2;//如果有剩余
				}else {
					page = size/30 + 1;
				}
			}else {
				page = 0;
			}
		}
		return keyword == null ? null : UrlBuilder.getSearchUrl(
				getActivity(), keyword, page);
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		isLoading.set(false);
	}
	
	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		// Clearing isLoading here and in onErrorResponse lets the next search run. A response
		// without a "data" object sets noMoreData and shows the no-more-items toast.
		isLoading.set(false);
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			noMoreData = true;
			ThemeDataManager.getInstance().showToast(getActivity(),
					R.string.no_more_items_hint);
		}
	}
}
