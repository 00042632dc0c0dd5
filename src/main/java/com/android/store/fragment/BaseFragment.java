/*
 * Base for list fragments that page data from the network: it inflates a shared layout holding the
 * list, a load-more bar and an error view with a retry button. Scrolling to the end of the list
 * while it is idle calls loadData, which shows the load-more bar and queues a Volley
 * JsonObjectRequest through ThemeDataManager. A response or an error hides the bar again, and a
 * visible bar blocks further scroll-triggered loads. Subclasses supply getUrl, setContentVisible
 * and the adapter, and the pending request is cancelled on detach.
 */
package com.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.store.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseFragment<T> extends Fragment implements OnClickListener, OnScrollListener, Response.Listener<JSONObject>, Response.ErrorListener {
    protected RelativeLayout contentLayout;
    protected RelativeLayout networkErrorLayout;
    protected String url = null;
    /**
     * Cleared by refresh; onScrollStateChanged starts no load while it is true.
     */
    protected boolean loadingMore = false;
    /**
     * Divides the current item count to get the page number passed with each request.
     */
    protected int pageSize = 30; // Default page size
    /**
     * The three scroll fields hold the latest values from onScroll and are read by
     * onScrollStateChanged.
     */
    protected int visibleItemCount;
    protected int totalItemCount;
    protected int firstVisibleItem;
    /**
     * May stay null until a subclass sets it; setData, loadData and refresh check for that,
     * getLastItem does not.
     */
    protected BaseListAdapter<T> adapter;
    protected ListView listView;
    protected LinearLayout loadMoreBar;
    protected View loadingView;
    protected boolean noMoreData = false;
    protected JsonObjectRequest request;
    
    /** visible shows the list, otherwise the error view with its retry button. */
    protected abstract void setContentVisible(boolean visible);

    protected void setRefreshing(boolean refreshing) {
        // Maps directly onto setContentVisible: true shows the list and false shows the error
        // view.
        setContentVisible(refreshing);
    }
    
    public final void setData(ArrayList<T> data) {
        if (adapter != null) {
            adapter.updateItems(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.base_fragment_layout, null);
    	listView = (ListView) view.findViewById(R.id.tab_content);
        listView.setOnScrollListener(this);
        contentLayout = (RelativeLayout) view.findViewById(R.id.fragment_content);
        loadMoreBar = (LinearLayout) view.findViewById(R.id.load_more_bar);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error_layout);
        // loadingView and networkErrorLayout refer to the same view.
        loadingView = networkErrorLayout;
        view.findViewById(R.id.refresh).setOnClickListener(this);
        return view;
    }
    
    protected abstract String getUrl();
    public void loadData() {
        // Showing the bar first is what makes onScrollStateChanged skip new loads until a response
        // or an error hides it.
        setLoadMoreVisibility(View.VISIBLE);
    	String url = getUrl();
        // Without a network only a toast is shown; the request is still built and queued.
        if (!JsonUtils.isNetworkAvailable(getActivity())) {
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
        }
    	request = new JsonObjectRequest(url, this, this);
    	// The page is the item count divided by pageSize: 60 items with size 30 gives page 2, and
    	// 45 gives page 1. A null adapter gives 0, and the last argument is true when no network
    	// is available.
    	ThemeDataManager.getInstance().addRequest(getActivity(), request, (adapter != null) ? adapter.getItems().size() / pageSize : 0, (!JsonUtils.isNetworkAvailable(getActivity())));
    }
    
    public void refresh() {
        loadingMore = false;
        setRefreshing(true);
        // Data is fetched only when the adapter exists and is empty; otherwise the bar is simply
        // hidden.
        if (adapter != null && adapter.isEmpty()) {
            loadData();
        } else {
            setLoadMoreVisibility(View.GONE);
        }
    }
    
    public final void setLoadMoreVisibility(int visibility) {
        loadMoreBar.setVisibility(visibility);
    }

    public void reload() {
        refresh();
    }

    protected final T getLastItem() {
        List<T> items = adapter.getItems();
        // Returns null for an empty list; adapter itself must not be null here.
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1);
        }

        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // The pause flag is set only during a fling and cleared for any other scroll state.
            ThemeDataManager.getInstance().setPauseOnScroll(true);
        } else {
            ThemeDataManager.getInstance().setPauseOnScroll(false);
        }
        // Loads only at the end: with first 20, visible 10 and total 30, 30 is not below 30, so it
        // goes on; with total 31 it returns.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE || loadingMore) {
            return;
        }

        // A visible bar means a request is already pending, so no second one starts.
        if (loadMoreBar != null && loadMoreBar.getVisibility() != View.VISIBLE) {
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving after the fragment left its activity are ignored.
        if (getActivity() == null) {
            return;
        }

        if (v.getId() == R.id.refresh) {
            refresh();
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // On error the bar is hidden and the error view with its retry button is shown.
        setLoadMoreVisibility(View.GONE);
        setRefreshing(false);
    }

    @Override
    public void onResponse(JSONObject obj) {
        // This base version ignores obj; it only hides the bar and shows the list.
        setLoadMoreVisibility(View.GONE);
        setRefreshing(true);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        if (request != null) {
            // A cancelled Volley request delivers neither a response nor an error, so no callback
            // touches the views after detach.
            request.cancel();
        }
    }
}
