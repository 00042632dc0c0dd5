package com.brironia.privacy;

import android.content.Context;

import java.util.List;

/** The grid adapter of the hidden apps (PrivacyAppListActivity): the app cells, none chosen. */
class AirModeReceiver extends AppListAdapter {

    AirModeReceiver(Context context) {
        super(context);
    }

    void setItems(List<AppInfo2> apps) {
        setData(null, apps);
    }

    AppInfo2 getAppInfo(int position) {
        return getItem(position);
    }
}
