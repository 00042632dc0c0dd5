/*
 * Shows a paged wallpaper list for a request type and an optional category child name, requesting
 * each page through Volley and ThemeDataManager with the last shown wallpaper as the paging key.
 * Types 1 and 3 load as soon as the view is built; other types wait until loadData or reload is
 * called. Each response puts "data.paperList" through Gson, drops ignored wallpaper ids and
 * appends the rest. Scrolling to the end while idle fetches the next page, and an activity result
 * can move the list to a returned position.
 */
package com.android.store.fragment.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.adapter.wallpaper.WallpaperAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.WallpaperInfo;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperFragment extends BaseFragment<WallpaperInfo> {

    public int requestType = 0;
    /**
     * Read from the "CategoryChildName" argument, which newInstance does not set, so it stays null
     * when the fragment is built that way.
     */
    private String categoryChildName = null;
    private int totalItemCount;
    private int firstVisibleItem;
    private int visibleItemCount;

    public static WallpaperFragment newInstance(int requestType) {
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        wallpaperFragment.setArguments(bundle);
        return wallpaperFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            requestType = bundle.getInt("requestType");
            categoryChildName = bundle.getString("CategoryChildName");
        }
    }

    @Override
    protected final String getUrl() {
        // Relies on the adapter that onCreateView creates. With no items yet, a null last item is
        // passed to request the first page.
        WallpaperInfo lastWallpaperInfo = null;
        if (adapter.getItems() != null && adapter.getItems().size() != 0) {
            lastWallpaperInfo = adapter.getItems().get(adapter.getItems().size() - 1);
        }
        return UrlBuilder.getWallpaperUrl(lastWallpaperInfo, requestType, categoryChildName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is given the same requestType and category name that the URL uses.
        adapter = new WallpaperAdapter(getActivity(), requestType, categoryChildName);
        listView.setAdapter(adapter);
        int tmpPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.size_8dp);
        // Only the top padding is replaced, with 8dp. The left, right and bottom padding are kept.
        listView.setPadding(listView.getPaddingLeft(), tmpPadding, listView.getPaddingRight(), listView.getPaddingBottom());
        listView.setOnScrollListener(this);
        // Types 1 and 3 start their first page here, before the view is returned.
        if (requestType == 1 || requestType == 3) {
            loadData();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 330 && resultCode == 331) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // Integer division by 3 maps the returned position to a list row: position 7
                // selects row 2, and -1 leaves the selection unchanged.
                listView.setSelection(position / 3);
            }
        }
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
    public final void reload() {
        // Only an empty list reloads. Clearing noMoreData lets scrolling request further pages
        // again after an earlier end of data.
        if (adapter.getItems().size() == 0) {
            noMoreData = false;
            setContentVisible(true);
            loadData();
        }
    }

    @Override
    public final void loadData() {
        if (!JsonUtils.isExternalStorageAvailable()) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
            setLoadMoreVisibility(View.GONE);
            return;
        }
        int offset = 0;
        if (adapter != null) {
            // Example: 18 loaded wallpapers give offset 3, and 20 also give 3 because of integer
            // division.
            offset = adapter.getItems().size() / 6;
        }
        setLoadMoreVisibility(View.VISIBLE);
        // getUrl builds the URL from the last loaded wallpaper, so each request continues after
        // what is already shown.
        String url = getUrl();
        if (null == url) {
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(url, this, this);
        boolean noWifi = !JsonUtils.isWifiConnected(getActivity());
        ThemeDataManager.getInstance().addRequest(getActivity(), request, offset, noWifi);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ThemeDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
        setLoadMoreVisibility(View.GONE);
        // An error blanks the screen to the loading view only when no wallpaper has been loaded,
        // so pages already shown stay visible.
        if (adapter.getItems().size() == 0) {
            setContentVisible(false);
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONArray paperList;
        // The bar is hidden before any branch runs, so every response clears the marker that
        // onScrollStateChanged checks, and the next idle scroll can load again.
        setLoadMoreVisibility(View.GONE);
        response = response.optJSONObject("data");
        if (response == null) {
            // noMoreData blocks further scroll loads until reload clears it.
            noMoreData = true;
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }
        paperList = response.optJSONArray("paperList");
        if (paperList == null || paperList.length() == 0) {
            noMoreData = true;
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }
        try {
            List<WallpaperInfo> list = ThemeDataManager.getInstance().getGson().fromJson(paperList.toString(), (new WallpaperListType(this)).getType());
            if (list != null && !list.isEmpty()) {
                // Wallpapers whose wallPaperId appears in the ignored list are removed. Null
                // entries and a null ignored list leave the page unchanged.
                List<String> local_wallpapers = ConfigManager.getInstance().getIgnoredWallpaperList();
                Iterator<WallpaperInfo> iter = list.iterator();
                // Skip wallpapers that are already stored locally
                while (iter.hasNext()) {
                    WallpaperInfo wallpaper = iter.next();
                    if (wallpaper != null && (local_wallpapers != null && local_wallpapers.contains(wallpaper.wallPaperId))) {
                        iter.remove();
                    }
                }
                // If every wallpaper was ignored, an empty list is added with no toast, and
                // noMoreData stays false.
                adapter.addItems(list);
            } else {
                // An empty parsed list shows the toast but does not set noMoreData, so a later
                // scroll can request again.
                ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: first 10 plus visible 5 is 15, which is below a total of 20, so the list is not
        // at its end and nothing loads.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // Needs an idle scroll state, more pages left, and no load in progress, shown by the
        // load-more bar being visible.
        if (((scrollState == SCROLL_STATE_IDLE) && (!noMoreData) && null != loadMoreBar
                && loadMoreBar.getVisibility() != View.VISIBLE)) {
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept so that onScrollStateChanged can compare the last visible row with the total row
        // count.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
