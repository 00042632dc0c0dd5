package com.brironia.activity;

import android.content.Context;

import com.brironia.privacy.AppInfo2;

import java.util.List;

/** Grid of the apps that AddAppsActivity offers; the chosen ones show a check mark. */
public class AppListAdapter extends com.brironia.privacy.AppListAdapter {

    public AppListAdapter(Context context) {
        super(context);
    }

    public void setApps(List<AppInfo2> apps) {
        setData(null, apps);
    }

    public AppInfo2 getSelection(int position) {
        return getItem(position);
    }
}
