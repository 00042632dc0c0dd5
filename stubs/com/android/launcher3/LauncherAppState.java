/*
 * Stand-in for Launcher3's LauncherAppState (outside code, not served): the process-wide model,
 * icon cache and grid. It follows app installs and removals through the package broadcasts.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LauncherAppState {
    private static LauncherAppState INSTANCE;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    public static synchronized LauncherAppState getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile();
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(this, context);
        // This stub follows apps through package broadcasts; Launcher3 gets such changes from
        // LauncherApps callbacks instead.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() == null
                        || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                                && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    return;
                }
                mModel.onPackageChanged(intent.getData().getSchemeSpecificPart());
            }
        }, filter);
    }

    public Context getContext() {
        return mContext;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
