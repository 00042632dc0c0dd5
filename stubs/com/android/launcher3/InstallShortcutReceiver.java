/*
 * Stand-in for Launcher3's InstallShortcutReceiver (outside code, not served): only its
 * provider of apps to put on the workspace (LauncherModel.addAndBindAddedWorkspaceItems).
 */
package com.android.launcher3;

import android.content.Context;

import java.util.ArrayList;

public class InstallShortcutReceiver {

    public static class LazyAppInfoProvider {
        final Context mContext;
        final ArrayList<AppInfo> mApps;
        /** When set, an app gets a new icon even if it already has one on the home screen. */
        boolean mForce;

        public LazyAppInfoProvider(Context context, ArrayList<AppInfo> apps) {
            mContext = context;
            mApps = apps;
        }

        public void setForce() {
            mForce = true;
        }
    }
}
