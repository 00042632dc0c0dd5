/*
 * Runs a keyword search for the current country and shows results in a second list added to the
 * result container. search starts one request at a time; calls made while a search is in flight
 * only show a rate-limited toast. buildUrl turns the loaded item count into a 1-based page. The
 * response code decides whether the result container is shown.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.util.ApiUrls;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ThemeSearchFragment extends ThemeTopTabFragment {

	/**
	 * Minimum gap between two "search in progress" toasts.
	 */
	private final long debounceMillis = 1000;
	private final AtomicBoolean searching = new AtomicBoolean();
	/**
	 * True from a new search until the next scroll-state change, forcing buildUrl to ask for page
	 * 1.
	 */
	private final AtomicBoolean firstPageRequested = new AtomicBoolean();
	private String query;
	private long lastSearchTime = 0;
	private ListView resultList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		resultList = (ListView) inflater.inflate(LayoutIds.searchResultList , null);
		resultList.setOnScrollListener(this);
		View headerView = View.inflate(getActivity(), LayoutIds.searchHeader, null);
		resultList.addHeaderView(headerView);
		// Uses the same adapter as the base list; scrolling this list also reaches the base
		// load-more logic.
		resultList.setAdapter(adapter);
		resultContainer.addView(resultList);
		return view;
	}

	public final void search(final String query) {
		// Both views stay hidden until the response decides what to show.
		resultContainer.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		if (searching.get()) {
			final long now = System.currentTimeMillis();
			// For example, a repeat call 1500 ms after the last toast shows another toast, while
			// one 400 ms after it stays silent.
			if ((now - this.lastSearchTime) > debounceMillis) {
				ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.searchInProgress);
				this.lastSearchTime = now;
			}
		} else {
			searching.set(true);
			firstPageRequested.set(true);
			this.query = query;
			// A new query drops old results and is not a load-more, so a code 200 response can
			// show the container.
			if (!adapter.isEmpty()) {
				adapter.getItems().clear();
			}
			loadingMore = false;
			loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll-state change ends first-page mode, so load-more pages are counted from the
		// items.
		firstPageRequested.set(false);
		super.onScrollStateChanged(view, scrollState);
	}

	@Override
	protected final String buildUrl() {
		// 当前page
		int page = 0;
		if (firstPageRequested.get()) {
			page = 1;
		} else if (adapter != null) {
			final int count = adapter.getItems().size();
			// 30 items per page, counted from 1. For example, 0 items give page 1, 60 give page 3,
			// and 61 give page 4.
			page = count % 30 > 0 ? (count / 30 + 2) : (count / 30 + 1);
		}
		// Before any search there is no query, so the URL is null.
		if (query == null)
			return null;
		return ApiUrls.getSearchUrl(getActivity(), country.languageCode, country.countryCode, query, page);
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// Also cleared on failure, so a new search can start.
		searching.set(false);
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The base onResponse shows the list, hides loading and adds the found themes.
		super.onResponse(response);
		searching.set(false);
		final JSONObject data = response.optJSONObject("data");
		if (data == null) {
			// A missing data object stops load-more.
			noMoreData = true;
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.noData);
		} else {
			final String code = data.optString("code");
			// Code 100 hides the results. Code 200 shows them only for a first-page search;
			// loadingMore is true after a scroll-triggered load.
			if ("100".equalsIgnoreCase(code)) {
				resultContainer.setVisibility(View.GONE);
			} else if (!loadingMore && "200".equalsIgnoreCase(code)) {
				resultContainer.setVisibility(View.VISIBLE);
			}
		}
	}
}
