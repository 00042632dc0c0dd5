package com.brironia.activity;

import android.content.Context;

import com.brironia.privacy.AppListItem;

import java.util.List;

/** Grid of the apps that AddAppsActivity offers; the chosen ones show a check mark. */
public class AppListAdapter extends com.brironia.privacy.AppListAdapter {

    public AppListAdapter(Context context) {
        super(context);
    }

    public void setApps(List<AppListItem> apps) {
        setData(null, apps);
    }

    /**
     * Same item as getItem: the app at position in the data given by setApps.
     */
    public AppListItem getSelection(int position) {
        return getItem(position);
    }
}
