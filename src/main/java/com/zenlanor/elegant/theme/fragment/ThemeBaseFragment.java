/*
 * Base for paged theme lists. It inflates a list along with loading, empty and result views, sends
 * JSON requests through ThemeDataManager, and drives refresh and load-more from resume and scroll
 * events. Subclasses supply buildUrl, which picks the page to request, and setLoadingState, which
 * swaps the list and empty views. loadData sends a Volley POST with this fragment as both listener
 * and error listener. The refreshing flag is shared state: onResume sets it when the country
 * changes, and subclass responses drop old items while it is set.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class ThemeBaseFragment<T> extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, Response.ErrorListener, Response.Listener<JSONObject> {

	protected int currentPage = 0;
	protected String pendingUrl = null;

	protected ListView listView;
	protected RelativeLayout emptyLayout;
	protected LinearLayout loadingLayout;
	protected RelativeLayout resultContainer;

	/**
	 * Last window reported by onScroll; onScrollStateChanged reads these three to tell whether the
	 * end of the list is on screen.
	 */
	protected int firstVisibleItem;
	protected int visibleItemCount;
	protected int totalItemCount;
	/**
	 * Set when a response brings no more items; it blocks load-more until refresh clears it.
	 */
	protected boolean noMoreData = false;
	/**
	 * Items per server page; loadData divides the adapter size by it, so 65 loaded items give page
	 * 2.
	 */
	protected int pageSize = 30;

	/**
	 * While true, the next request is a reload: loadData asks for page 0 and subclass responses
	 * clear the old items first.
	 */
	protected final AtomicBoolean refreshing = new AtomicBoolean();
	protected boolean loadingMore = false;
	private HashMap<String, String> params = new HashMap<String, String>();
	protected BaseListAdapter<T> adapter;
	protected CountryModel country;
	protected JsonObjectRequest request;

	/**
	 * Does nothing until a subclass has created the adapter.
	 */
	public final void appendItems(ArrayList<T> appendItems) {
		if (adapter != null) {
			adapter.addItems(appendItems);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so onResume can detect a country change and reload.
		country = ThemeDataManager.getInstance().getCountry(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragmentThemeList, null);

		listView = (ListView) root.findViewById(StringIds.themeListView);
		listView.setOnScrollListener(this);

		resultContainer = (RelativeLayout) root.findViewById(StringIds.resultContainer);
		loadingLayout = (LinearLayout) root.findViewById(StringIds.loadingLayout);
		emptyLayout = (RelativeLayout) root.findViewById(StringIds.emptyLayout);
		// The retry button reaches onClick, which calls refresh.
		root.findViewById(StringIds.retryButton).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		CountryModel cm = ThemeDataManager.getInstance().getCountry(getActivity());
		// A different country marks the list for reload; a null country keeps the current one.
		if (cm != null && !cm.equals(country)) {
			country = cm;
			refreshing.set(true);
		}
		// Also reloads when refreshing was already set before this resume.
		if (refreshing.get()) {
			loadData();
		}
	}

	/**
	 * Scroll the current content to top.
	 */
	public final void scrollToTop() {
		// A detached fragment has nothing to scroll.
		if (!isAdded()) {
			return;
		}

		if (listView != null) {
			listView.setSelection(0);
		}
	}

	public void loadData() {
		setLoadingVisibility(View.VISIBLE);
		String url = buildUrl();
		// Without network it only shows a toast and goes on; the request is still queued with the
		// offline flag, and ThemeDataManager decides how to serve it.
		if (!JsonUtils.isNetworkAvailable(getActivity())) {
			ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.networkUnavailable);
		}

		request = new JsonObjectRequest(Request.Method.POST, url, null, this, this);
		int page = 0;
		// The page is counted from loaded items unless refreshing. For example, 30 items give page
		// 1, while a refresh asks for page 0.
		if (adapter != null && !refreshing.get()) {
			page = adapter.getItems().size() / pageSize;
		}
		boolean offline = JsonUtils.isNetworkAvailable(getActivity()) ? false : true;
		ThemeDataManager.getInstance().addRequest(getActivity(), request, page, offline);

	}

	protected abstract String buildUrl();

	public void refresh() {
		// Re-enables load-more and shows the list, but only requests data when the adapter holds
		// no items; otherwise it just hides the loading view.
		noMoreData = false;
		setLoadingState(true);
		if (adapter != null && adapter.isEmpty()) {
			loadData();
		} else {
			setLoadingVisibility(View.GONE);
		}
	}

	/**
	 * Set loading view content visibility.
	 * 
	 * @param visibility
	 *            The desire visibility to set.
	 */
	public final void setLoadingVisibility(int visibility) {
		loadingLayout.setVisibility(visibility);
	}

	protected abstract void setLoadingState(boolean success);

	protected final T getLastItem() {
		List<T> listItem = adapter.getItems();
		if (listItem != null && listItem.size() > 0) {
			return listItem.get(listItem.size() - 1);
		}
		return null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling sets ThemeDataManager's pause flag; every other scroll state clears it.
		if (scrollState == SCROLL_STATE_FLING) {
			ThemeDataManager.getInstance().setPauseOnScroll(true);
		} else {
			ThemeDataManager.getInstance().setPauseOnScroll(false);
		}
		// Loads more only when the list is idle at its end, more data is expected, and the loading
		// view is not already showing.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
			if (scrollState == SCROLL_STATE_IDLE && !noMoreData && loadingLayout != null
					&& loadingLayout.getVisibility() != View.VISIBLE) {
				loadingMore = true;
				loadData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onClick(View view) {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (view.getId() == StringIds.retryButton) {
			refresh();
		} else if (view.getId() == StringIds.wallpaperEntry) {
			Intent intent = new Intent();
			intent.setClass(activity, WallPaperMainActivity.class);
			startActivity(intent);
		} else if (view.getId() == StringIds.moreSubjectsButton && activity instanceof ThemeSubjectDtailActivity) {
			((ThemeSubjectDtailActivity) activity).openSubjectList();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Both callbacks hide loading; the flag passed to setLoadingState decides whether the list
		// or the empty view is shown.
		setLoadingVisibility(View.GONE);
		setLoadingState(false);
	}

	@Override
	public void onResponse(JSONObject response) {
		setLoadingVisibility(View.GONE);
		setLoadingState(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels the last request, so Volley does not deliver its result to this detached
		// fragment.
		if (request != null) {
			request.cancel();
		}
	}
}
