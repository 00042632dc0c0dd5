/*
 * Keeps the owning tab fragment's theme rows in step with download, running and delete broadcasts.
 * onReceive turns each action into a status code, and a delete always becomes 600. dispatchState
 * maps codes 2, 4 and 600 to item states 3, 2 and 0, each with a message id. updateItemState then
 * finds the row whose url, hashed with Md5Hasher.hash, equals the broadcast's "key" extra, and
 * pushes the new state to ThemeDataManager. If a non-empty list holds no matching row, that key is
 * removed from the manager's downloads.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.brironia.Md5Hasher;

import java.util.List;

final class DownloadStateReceiver extends BroadcastReceiver {
    final ThemeTopTabFragment tabFragment;

    DownloadStateReceiver(ThemeTopTabFragment fragment) {
        super();
        tabFragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.download")) {
            // If the "state" extra is missing the value is -1, and dispatchState ignores it.
            int code = intent.getIntExtra("state", -1);
            dispatchState(code, key);
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.running")) {
            int code = intent.getIntExtra("state", -1);
            dispatchState(code, key);
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.delete")) {
            // A delete broadcast carries no state extra, so the fixed code 600 stands in for it
            // and maps to item state 0.
            int code = 600;
            dispatchState(code, key);
            return;
        }
    }

    /**
     * Does nothing when the adapter or its item list is null. Otherwise the first row whose hashed
     * url equals name gets state, and msg is passed along to updateState.
     */
    private void updateItemState(String name, int state, int msg) {
        if (tabFragment.adapter != null) {
            List<ThemeInfoModel> list = tabFragment.adapter.getItems();
            if (list != null) {
                boolean flag = false;
                for (ThemeInfoModel info : list) {
                    String key = Md5Hasher.hash(info.url);
                    if (TextUtils.equals(key, name)) {
                        flag = true;
                        info.state = state;
                        ThemeDataManager.getInstance().updateState(
                                state, msg, info);
                        tabFragment.adapter.notifyDataSetChanged();
                        // Only the first matching row is updated and redrawn.
                        break;
                    }
                }

                // An empty list skips removal, so a key is dropped only when loaded rows exist and
                // none of them match it.
                if (list != null && !list.isEmpty() && !flag) {
                    ThemeDataManager.getInstance().removeDownload(name);
                }
            }
        }
    }

    /**
     * Any code other than 2, 4 or 600 is ignored, including -1. Example: a download broadcast with
     * state 4 sets the row's state to 2 and reports message 6.
     */
    private void dispatchState(int code, String key) {
        switch (code) {
        case 2:
            updateItemState(key, 3, 5);
            break;
        case 4:
            updateItemState(key, 2, 6);
            break;
        case 600:
            updateItemState(key, 0, 7);
            break;
        }
    }

}
