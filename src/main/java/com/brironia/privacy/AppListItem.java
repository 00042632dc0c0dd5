package com.brironia.privacy;

import android.content.ComponentName;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ItemInfo;

/**
 * One app of the pickers and the hidden-app grid: the launcher's AppInfo, the item whose intent
 * starts it, its component, and whether it is chosen. Two entries are equal when they name the
 * same component.
 */
public class AppListItem {

    public final AppInfo appInfo;
    public final ItemInfo itemInfo;
    public final ComponentName component;
    public boolean selected;

    public AppListItem(AppInfo appInfo) {
        this.appInfo = appInfo;
        // The same object, held as its ItemInfo.
        this.itemInfo = appInfo;
        this.component = appInfo.componentName;
    }

    @Override
    public boolean equals(Object o) {
        // selected is ignored; an item without a component equals no other item.
        return o instanceof AppListItem && component != null && component.equals(((AppListItem) o).component);
    }

    @Override
    public int hashCode() {
        // Matches equals: items naming the same component hash alike.
        return component == null ? 0 : component.hashCode();
    }
}
