package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;

import java.util.ArrayList;

/** Reads the downloaded themes and whether a store theme is in use, off the main thread. */
final class LocalThemesLoader extends Thread {
    private final MyThemes activity;

    LocalThemesLoader(MyThemes activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copies the list so the grid gets a list of its own.
        ArrayList<ThemeInfoModel> themes = new ArrayList<ThemeInfoModel>(
                ThemeDataManager.getInstance().getLocalThemes(activity, true));
        // No applied theme id means the launcher's own theme is in use.
        boolean defaultApplied = new ThemeStatusHelper(activity).getAppliedThemeId() == null;
        // Message 0 with arg1 1 when the default is applied; ThemeHandler sets the list on the
        // main thread.
        activity.handler.obtainMessage(0, defaultApplied ? 1 : 0, 0, themes).sendToTarget();
    }
}
