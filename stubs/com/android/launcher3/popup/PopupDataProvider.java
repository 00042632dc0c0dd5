/*
 * Stand-in for Launcher3's popup.PopupDataProvider (outside code, not served): keeps the
 * notification count of each package and shows it as a badge on the launcher's icons.
 */
package com.android.launcher3.popup;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.notification.NotificationListener;

import java.util.HashMap;

public class PopupDataProvider implements NotificationListener.NotificationsChangedListener {
    private final Launcher mLauncher;
    private final HashMap<String, Integer> mCounts = new HashMap<>();

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onNotificationCountChanged(String packageName, int count) {
        if (count > 0) {
            mCounts.put(packageName, count);
        } else {
            mCounts.remove(packageName);
        }
        mLauncher.updateIconBadges();
    }

    /** Removes every badge from the icons. */
    public void clearLauncherIconBadges() {
        mCounts.clear();
        mLauncher.updateIconBadges();
    }

    public int getBadgeCount(ItemInfo info) {
        if (info.getTargetComponent() == null) {
            return 0;
        }
        Integer count = mCounts.get(info.getTargetComponent().getPackageName());
        return count == null ? 0 : count;
    }
}
