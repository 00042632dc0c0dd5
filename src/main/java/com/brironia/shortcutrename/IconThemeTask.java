/*
 * Runs on the model writer's worker thread and only posts a ThemeUpdateRunnable to the main
 * looper, which reads this task's dialog and icon cache.
 */
package com.brironia.shortcutrename;

import android.os.Handler;
import android.os.Looper;

import com.android.launcher3.IconCache;

final class IconThemeTask implements Runnable {

    final IconCache iconCache;
	final RenameShortcutDialog owner;

    IconThemeTask(RenameShortcutDialog owner, IconCache iconCache) {
        this.owner = owner;
        this.iconCache = iconCache;
    }

    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        ThemeUpdateRunnable themeRunnable = new ThemeUpdateRunnable(this);
        handler.post(themeRunnable);
    }
}
