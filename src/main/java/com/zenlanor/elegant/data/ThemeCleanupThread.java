/*
 * Background thread that removes a list of themes. For each theme it deletes the database row
 * through ThemeDao and then the theme's folders through JsonUtils, and it marks cleanup finished
 * once the whole list is done. queryThemes starts it with themes whose package is not installed.
 */
package com.zenlanor.elegant.data;

import android.content.Context;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Iterator;

final class ThemeCleanupThread extends Thread {
    final ArrayList themes;
    final Context context;

    ThemeCleanupThread(ArrayList themes, Context context) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public final void run() {
        // The raw list must hold only ThemeInfoModel. Each row is deleted before deleteThemeFolders
        // runs for that theme.
        Iterator iterator = themes.iterator();
        while (iterator.hasNext()) {
            ThemeInfoModel themeInfo = (ThemeInfoModel) iterator.next();
            ThemeDao.deleteTheme(context, themeInfo.themeId);
            JsonUtils.deleteThemeFolders(context, themeInfo);
        }
        JsonUtils.setCleanupFinished(context, true);
    }
}
