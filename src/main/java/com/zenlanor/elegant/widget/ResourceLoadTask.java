package com.zenlanor.elegant.widget;

import com.brironia.Md5Hasher;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;

import java.io.File;

import android.text.TextUtils;

/**
 * Finds out off the main thread whether the shown theme is downloaded (its .amr file in the
 * theme folder) and whether it is the one in use, and tells the handler (3, 8 or 7). While a
 * download runs nothing is reported.
 */
final class ResourceLoadTask extends Thread {
    private final BaseDetailsActivity activity;

    ResourceLoadTask(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The file name is the Md5Hasher hash of fileKey plus .amr, so one key always maps to the
        // same file.
        File file = new File(activity.themeDirPath, Md5Hasher.hash(activity.themeInfo.fileKey) + ".amr");
        int what;
        if (file.exists()) {
            String applied = new ThemeStatusHelper(activity).getAppliedThemeId();
            // TextUtils.equals counts two nulls as equal, so with no applied id and no themeId the
            // theme shows as in use.
            what = TextUtils.equals(applied, activity.themeInfo.themeId) ? 8 : 3;
        } else if (activity.isDownloading) {
            // A missing file during a running download is expected. Reporting 7 here would reset
            // the bar mid-download.
            return;
        } else {
            what = 7;
        }
        activity.handler.sendEmptyMessage(what);
    }
}
