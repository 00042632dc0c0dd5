/*
 * Shows a paged list of themes. buildUrl passes a null model while refreshing, and otherwise
 * passes the last loaded item. onResponse reads the "themes" array from the reply, parses it into
 * ThemeInfoModel objects, overlays local download state, filters the items and appends them to the
 * adapter. A DownloadStateReceiver is registered in onAttach and removed in onDetach, and it
 * updates row states as broadcasts arrive. Subclasses can provide their own header through
 * hasHeaderView and extra setup through setupListView. The arguments from newInstance set the
 * request type, the theme id, and whether loading starts once the view exists.
 */
package com.zenlanor.elegant.theme.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.adapter.ThemeListAdapter;
import com.zenlanor.elegant.util.ApiUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeTopTabFragment extends ThemeBaseFragment<ThemeInfoModel> {

    /**
     * Passed to ApiUrls.getThemeOrderUrl. It comes from the "requestType" argument and is 0 when
     * there are no arguments.
     */
    protected int requestType = 0;
    protected String themeId = null;
    /**
     * When true, onViewCreated starts the first load.
     */
    protected boolean isLoading = false;
    /** Set by the lists that put a header of their own above the themes. */
    protected boolean showHeaderView = false;
    /**
     * Created and registered in onAttach, and unregistered in onDetach.
     */
    protected DownloadStateReceiver downloadReceiver;

    @Override
    protected String buildUrl() {
        // refreshing is shared with the base class. While it is set, the URL is built with a null
        // model; otherwise the last loaded item goes in.
        ThemeInfoModel model = refreshing.get() ? null : getLastItem();
        final String url = ApiUrls.getThemeOrderUrl(getActivity(), model, requestType, themeId, country.language, country.region);
        // Stored so that onResponse can pass the same URL to JsonUtils.extractArray when it reads
        // the reply.
        pendingUrl = url;
        return url;
    }

    @Override
    protected final void setLoadingState(boolean loading) {
        // Starting a load always shows the list. When loading stops, the empty layout replaces the
        // list only if the adapter holds no items; otherwise visibility stays as it is.
        if (loading) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (adapter.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses request type 1 and loading false, so this fragment does not load on its own in
     * onViewCreated.
     */
    public static ThemeTopTabFragment newInstance(String id) {
        ThemeTopTabFragment fragment = new ThemeTopTabFragment();
        Bundle args = new Bundle();
        args.putInt("requestType", 1);
        args.putBoolean("loading", false);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the field defaults remain: request type 0, no theme id and no
        // automatic load.
        if (bundle != null && !bundle.isEmpty()) {
            requestType = bundle.getInt("requestType");
            themeId = bundle.getString("id");
            isLoading = bundle.getBoolean("loading");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unless a subclass provides its own header, a blank spacer list_header_height pixels tall
        // is added. It stays ahead of setAdapter, because older ListView versions accept headers
        // only before an adapter is set.
        if (!hasHeaderView(listView)) {
            View headerView = new View(getActivity());
            int headerHeight = getResources().getDimensionPixelSize(MenuIds.list_header_height);
            AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
            headerView.setLayoutParams(headerParams);
            listView.addHeaderView(headerView);
        }
        setupListView(view, listView);

        listView.setOnScrollListener(this);

        // A new, empty adapter is created each time the view is built.
        adapter = new ThemeListAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If loading is false, the first page waits until some other caller invokes loadData.
        if (isLoading) {
            loadData();
        }
    }

    /**
     * Subclasses return true when they provide the list header themselves.
     */
    protected boolean hasHeaderView(ListView lv) {
        return false;
    }

    protected void setupListView(View contentView, ListView lv) {
    }

    @Override
    public void onResponse(JSONObject root) {
        super.onResponse(root);
        StringBuffer outMsg = new StringBuffer();
        JSONArray array = JsonUtils.extractArray(root, pendingUrl, "themes",
                outMsg);
        // When outMsg reports the code "103", nothing is added. The empty layout appears only if
        // the list still has no items.
        if (TextUtils.equals(outMsg.toString(), "103")) {
            setLoadingState(false);
            return;
        }
        // A missing array is treated as the end of the data: noMoreData is set and a toast is
        // shown.
        if (array == null) {
            noMoreData = true;
            ThemeDataManager.getInstance().showToast(getActivity(),
                    StringIds.no_more_data);
            return;
        }
        try {
            List<ThemeInfoModel> list = ThemeDataManager
                    .getInstance()
                    .getGson()
                    .fromJson(array.toString(), new ThemeListToken(this).getType());
            if (list != null && !list.isEmpty()) {
                // On a refresh, the first non-empty page clears the old items. The flag is then
                // reset so later pages append, and the list scrolls to the top after 100 ms.
                if (refreshing.get()) {
                    adapter.getItems().clear();
                    refreshing.set(false);
                    new Handler().postDelayed(new ReloadTask(this), 100L);
                }
                // Local state is merged before the filter runs, so the url checked below may be
                // the local one rather than the server's.
                mergeLocalState(list);
                List<String> ignoredList = ConfigManager.getInstance()
                        .getIgnoredThemeList();
                for (Iterator<ThemeInfoModel> iterator = list.iterator(); iterator
                        .hasNext();) {
                    ThemeInfoModel info = iterator.next();
                    // Removes items whose id is in the ignored list, whose url is empty, or whose
                    // url does not end in ".amr" (case-insensitive). Example: "X.AMR" is kept and
                    // "x.mp3" is removed. Null entries are left in the list.
                    if (info != null
                            && ((ignoredList != null && ignoredList
                                    .contains(info.id))
                            || TextUtils.isEmpty(info.url)
                            || !info.url.toLowerCase().endsWith(".amr"))) {
                        iterator.remove();
                    }
                }
                // If every item was filtered out, an empty list is added and no end-of-data toast
                // is shown.
                adapter.addItems(list);
                return;
            }
            // A null or empty parsed list also ends paging.
            noMoreData = true;
            ThemeDataManager.getInstance().showToast(getActivity(),
                    StringIds.no_more_data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each server item found in the local themes, copies the local state, url and type onto
     * it. For DIY themes the local url also becomes localPath. Matching uses indexOf, so it
     * depends on ThemeInfoModel.equals. Items with no match are left as they are, and a null local
     * list changes nothing.
     */
    public void mergeLocalState(List<ThemeInfoModel> list) {
        ArrayList<ThemeInfoModel> localThemes = ThemeDataManager
                .getInstance().getLocalThemes(getActivity(), false);
        if (localThemes == null) {
            return;
        }
        for (ThemeInfoModel themeInfo : list) {
            int index = localThemes.indexOf(themeInfo);
            if (index == -1) {
                continue;
            }
            ThemeInfoModel local = localThemes.get(index);
            themeInfo.state = local.state;
            themeInfo.url = local.url;
            themeInfo.type = local.type;
            if (TextUtils.equals(themeInfo.type, "DIY")) {
                themeInfo.localPath = local.url;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        downloadReceiver = new DownloadStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenlanor.elegant.running");
        filter.addAction("com.zenlanor.elegant.download");
        filter.addAction("com.zenlanor.elegant.delete");
        // The maximum priority puts this receiver first among receivers of the same actions when a
        // broadcast is delivered in order.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in onAttach, so the activity stops delivering download
        // broadcasts to this fragment once it is detached.
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
    }

}
