/*
 * Lists wallpaper categories in a WallpaperCategoryAdapter and fetches them with Volley through
 * ThemeDataManager, with this fragment acting as both the success listener and the error listener.
 * loadData checks external storage, shows the load-more bar and queues a JsonObjectRequest.
 * onResponse parses "data.typeList" into items, and onErrorResponse reports a network failure.
 * onScroll records the visible window so that onScrollStateChanged can decide, once scrolling is
 * idle, whether to load again.
 */
package com.android.store.fragment.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.adapter.wallpaper.WallpaperCategoryAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.WallpaperCategoryInfo;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperCategoryFragment extends BaseFragment<WallpaperCategoryInfo> implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * Written only by onScroll and read by onScrollStateChanged. All three are 0 until the first
     * scroll callback.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new WallpaperCategoryAdapter(getActivity());
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void loadData() {
        // Without external storage no request is queued and the load-more bar is hidden.
        if (!JsonUtils.isExternalStorageAvailable()) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
            setLoadMoreVisibility(View.GONE);
            return;
        }
        // Integer division by 6 gives the offset for addRequest: 35 items give 5, and a null
        // adapter gives 0.
        int offset = adapter != null ? adapter.getItems().size() / 6 : 0;
        setLoadMoreVisibility(View.VISIBLE);
        String url = UrlBuilder.getWallpaperCategoryUrl();
        if (url == null) {
            return;
        }
        // This constructor makes Volley send a GET with no body. The fragment receives the
        // response and any error itself.
        JsonObjectRequest request = new JsonObjectRequest(url, this, this);
        // The request is flagged when Wi-Fi is off so ThemeDataManager can treat it as a mobile-data
        // request.
        boolean noWifi = !JsonUtils.isWifiConnected(getActivity());
        ThemeDataManager.getInstance().addRequest(getActivity(), request, offset, noWifi);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Every error shows the toast, but the list is replaced by the loading view only when
        // nothing has been loaded yet.
        ThemeDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
        setLoadMoreVisibility(View.GONE);
        if (adapter.getCount() == 0) {
            setContentVisible(false);
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        // A missing "data" object or an empty typeList ends paging, with the toast.
        response = response.optJSONObject("data");
        if (response == null) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            // Setting noMoreData stops onScrollStateChanged from requesting more. Nothing in this
            // class clears it again.
            noMoreData = true;
            return;
        }
        JSONArray typeList = response.optJSONArray("typeList");
        if (typeList == null || typeList.length() == 0) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            noMoreData = true;
            return;
        }
        try {
            // If the parse throws IOException, the exception is printed and no items are added.
            List<WallpaperCategoryInfo> list = ThemeDataManager.getInstance().getGson().fromJson(typeList.toString(), (new WallpaperCategoryListType(this)).getType());
            if (list != null && !list.isEmpty()) {
                adapter.addItems(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final String getUrl() {
        // The same URL that loadData requests; it carries no paging key.
        return UrlBuilder.getWallpaperCategoryUrl();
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

    /**
     * Example: firstVisibleItem 25 plus visibleItemCount 6 reaches a totalItemCount of 31, so the
     * bottom counts as reached. Even then, fewer than 30 adapter items means no request is made.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The three position fields are those onScroll keeps.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && adapter.getItems().size() >= 30) {
            // A load starts only when the scroll is idle, more data remains, and no load is
            // already showing the load-more bar.
            if (!((scrollState == SCROLL_STATE_IDLE)
                    && (!noMoreData)
                    && null != loadMoreBar
                    && loadMoreBar.getVisibility() != View.VISIBLE)) {
                return;
            }
            // loadData makes the load-more bar visible before queuing, so a visible bar blocks a
            // second request while the first is pending.
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The values are stored so that the next scroll-state change can tell whether the last row
        // is on screen.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
