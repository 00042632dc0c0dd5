/*
 * Loads a paged list of themes for a request type and an optional id, both taken from the fragment
 * arguments. Each page URL is built from the last item shown. Each response is unpacked through
 * JsonUtils.extractArray and merged with the locally stored themes, so status, URL and source come
 * from the local copy. The themes are then filtered and appended to a ThemeAdapter. setThemes
 * later refreshes the status of each shown item from a new local list. Loading starts when the
 * view is created only if the "loading" argument is true.
 */
package com.android.store.fragment.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.adapter.theme.ThemeAdapter;
import com.android.store.data.LocalData;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.ThemeInfo;
import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeFragment extends BaseFragment<ThemeInfo> {
    protected int requestType = 0;
    protected String id = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The parameter holds the saved state, but it is overwritten with the arguments, so
        // requestType, loading and id always come from newInstance and not from saved state.
        bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            requestType = bundle.getInt("requestType");
            loading = bundle.getBoolean("loading");
            id = bundle.getString("id");
        }
    }

    @Override
    protected String getUrl() {
        ThemeInfo lastThemeInfo = getLastItem();
        // The URL is kept in the url field so that onResponse can pass the same string to
        // extractArray.
        url = UrlBuilder.getThemeUrl(getActivity(), lastThemeInfo, requestType, id);
        return url;
    }

    protected boolean loading = false;
    @Override
    protected final void setContentVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // Once themes are shown, a hidden state leaves the list on screen, so a later page
            // that fails does not blank the themes already loaded.
            if (adapter.isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    public static ThemeFragment newInstance(int requestType, boolean loading, String id) {
        ThemeFragment themeFragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        bundle.putBoolean("loading", loading);
        bundle.putString("id", id);
        // Passing values as arguments lets the fragment framework hand them back when it recreates
        // the fragment, and onCreate reads them from there.
        themeFragment.setArguments(bundle);
        return themeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View headerView = new View(getActivity());
        int height = getResources().getDimensionPixelSize(R.dimen.size_12dp);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // ListView positions count this header, so position 0 is the spacer and the first theme is
        // at position 1.
        listView.addHeaderView(headerView);
        // Scroll events go to the listener methods this class inherits, because it does not
        // override them itself.
        this.listView.setOnScrollListener(this);
        adapter = new ThemeAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (loading) {
            loadData();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        // extractArray is given this buffer along with the request url, and the buffer is read
        // afterwards as a result code.
        StringBuffer resultCode = new StringBuffer();
        JSONArray jsonArray = JsonUtils.extractArray(response, url, "themes", resultCode);
        if (TextUtils.equals(resultCode.toString(), "103")) {
            // With "103", setContentVisible(false) shows the loading view only when the adapter is
            // still empty.
            setContentVisible(false);
            return;
        }
        if (jsonArray == null) {
            noMoreData = true;
            ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }
        try {
            List<ThemeInfo> list = ThemeDataManager.getInstance().getGson().fromJson(jsonArray
                    .toString(), new ThemeListType(this).getType());
            if (list == null || list.isEmpty()) {
                noMoreData = true;
                ThemeDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            } else {
                // Merging runs before filtering, so for a theme that is stored locally the .amr
                // test below checks the local URL.
                mergeWithLocal(list);
                List<String> localAmrThemeList = ConfigManager.getInstance()
                        .getIgnoredThemeList();
                // Removal goes through the iterator so the list can shrink during the pass. A null
                // entry fails the first test and stays in the list. A null mUrl is caught by
                // isEmpty before toLowerCase runs. Matching is case-insensitive, so "a.AMR" is
                // kept and "a.zip" is removed.
                Iterator<ThemeInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ThemeInfo themeInfo = iterator.next();
                    // Drop themes already stored locally or without an .amr download
                    if (themeInfo != null
                            && ((localAmrThemeList != null && localAmrThemeList.contains(themeInfo.mId))
                            || TextUtils.isEmpty(themeInfo.mUrl)
                            || !themeInfo.mUrl.toLowerCase().endsWith(".amr"))) {
                        iterator.remove();
                    }
                }
                // If every theme was filtered out, an empty list is added, and neither the toast
                // nor noMoreData is set.
                adapter.addItems(list);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    /** The downloaded themes changed: the shown themes take their state from them. */
    public final void setThemes(ArrayList<ThemeInfo> localThemes) {
        // Before onCreateView the adapter does not exist yet, so the call is ignored.
        if (adapter == null) {
            return;
        }
        for (ThemeInfo theme : adapter.getItems()) {
            // Matching goes through indexOf and therefore ThemeInfo.equals. A shown theme that is
            // absent from localThemes gets status 0.
            int idx = localThemes.indexOf(theme);
            theme.mStatus = idx == -1 ? 0 : localThemes.get(idx).mStatus;
        }
        adapter.notifyDataSetChanged();
    }

    private void mergeWithLocal(List<ThemeInfo> list) {
        // When the local list is null, the remote themes keep their own status, URL and source.
        ArrayList<ThemeInfo> localThemes = LocalData.getLocalThemes(getActivity(), false);
        if (localThemes == null) {
            return;
        }
        Iterator<ThemeInfo> it = list.iterator();
        while (it.hasNext()) {
            ThemeInfo next = it.next();
            // Example: if a remote theme equals local entry 2, it takes entry 2's mStatus, mUrl
            // and mResourceFrom. If nothing matches, it stays unchanged.
            int idx = localThemes.indexOf(next);
            if (idx != -1) {
                ThemeInfo themeInfo = localThemes.get(idx);
                next.mStatus = themeInfo.mStatus;
                next.mUrl = themeInfo.mUrl;
                next.mResourceFrom = themeInfo.mResourceFrom;
            }
        }
    }
}
