package com.android.store.activity.theme;

import android.text.TextUtils;

import com.brironia.Md5Hasher;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;

import java.io.File;

/**
 * Finds out off the main thread whether the shown theme is downloaded (its .amr file in its
 * folder) and whether it is the one in use, and tells the handler (3, 8 or 7). While a download
 * runs nothing is reported.
 */
final class CheckThemeStateTask extends Thread {
    private final ThemeBaseDetailActivity activity;

    CheckThemeStateTask(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A downloaded theme is found by name: the MD5 of its URL plus ".amr", in the screen's
        // resource folder.
        File file = new File(activity.resourceDir, Md5Hasher.hash(activity.themeInfo.mUrl) + ".amr");
        int what;
        if (file.exists()) {
            String applied = new ThemeStatusHelper(activity).getAppliedThemeId();
            // A file is there: 8 if it is the applied theme, else 3.
            what = TextUtils.equals(applied, activity.themeInfo._id) ? 8 : 3;
        } else if (activity.isDownloading) {
            // A download is running, so its own listener will report. Nothing is sent now.
            return;
        } else {
            what = 7;
        }
        activity.handler.sendEmptyMessage(what);
    }
}
