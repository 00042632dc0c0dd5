package com.zenlanor.elegant.theme;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Brings My-themes' background work to its grid: message 0 carries the loaded themes (arg1 1 when
 * the launcher's own theme is in use), message 1 says a thumbnail was saved. pending holds the
 * theme ids whose thumbnails are being fetched.
 */
final class ThemeHandler extends Handler {
    private final MyThemes activity;
    /**
     * Synchronized because loader threads add and remove ids while the main thread may clear the
     * set.
     */
    final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    ThemeHandler(MyThemes activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The loaded list replaces the old one; nothing is merged.
            activity.themeList = (ArrayList<ThemeInfoModel>) msg.obj;
            activity.isDefaultApplied = msg.arg1 == 1;
            // Set on the first list only, so the grid stays empty until themes are loaded.
            if (activity.gridView.getAdapter() == null) {
                activity.gridView.setAdapter(activity.adapter);
            }
        }
        // Both messages redraw; for message 1 this lets getView pick up the saved thumbnail.
        activity.adapter.notifyDataSetChanged();
    }
}
