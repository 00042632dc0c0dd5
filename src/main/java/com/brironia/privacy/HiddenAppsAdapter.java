package com.brironia.privacy;

import android.content.Context;

import java.util.List;

/** The grid adapter of the hidden apps (PrivacyAppListActivity): the app cells, none chosen. */
class HiddenAppsAdapter extends AppListAdapter {

    HiddenAppsAdapter(Context context) {
        super(context);
    }

    void setItems(List<AppListItem> apps) {
        // Passed as the right list, so every cell shows no check.
        setData(null, apps);
    }

    AppListItem getAppInfo(int position) {
        return getItem(position);
    }
}
