/*
 * Runs on the main thread: applies the theme to the shortcut's custom icon, rebinds the shortcut's
 * view and refreshes a containing folder.
 */
package com.brironia.shortcutrename;

final class ThemeUpdateRunnable implements Runnable {
	final IconThemeTask task;

    ThemeUpdateRunnable(IconThemeTask parent) {
        this.task = parent;
    }

    public final void run() {
        task.owner.shortcutInfo.changeThemeForCustomIcon(task.owner.launcher, task.iconCache);
        task.owner.bubbleTextView.applyFromShortcutInfo(task.owner.shortcutInfo);
        task.owner.refreshHomescreenFolder();
    }
}
