/*
 * Stand-in for Launcher3's LauncherModel (outside code, not served): loads the launcher
 * activities from the package manager and the home screen's items from launcher.db, brings
 * the items up to date with the installed apps and binds them to the Launcher.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.brironia.IconRenderer;
import com.brironia.launcher.DefaultAppConfig;
import com.brironia.launcher.DefaultApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class LauncherModel {
    /** The default apps that the first workspace puts in the hotseat, in this order. */
    private static final String[] HOTSEAT_KEYS = {"dial", "mms", "browser", "camera"};

    private final LauncherAppState mApp;
    private final Context mContext;
    private final AllAppsList mBgAllAppsList = new AllAppsList();
    private final ArrayList<ShortcutInfo> mItems = new ArrayList<>();
    private final ModelWriter mWriter;
    private WeakReference<Launcher> mCallbacks = new WeakReference<>(null);

    LauncherModel(LauncherAppState app, Context context) {
        mApp = app;
        mContext = context;
        mWriter = new ModelWriter(context);
    }

    public AllAppsList getAllAppsList() {
        return mBgAllAppsList;
    }

    ModelWriter getWriter() {
        return mWriter;
    }

    void initialize(Launcher launcher) {
        mCallbacks = new WeakReference<>(launcher);
    }

    /** Loads the apps and the items, adds new apps, drops removed ones, and binds the result. */
    public void startLoader() {
        // Loads and binds right here on the calling thread. Launcher3's startLoader instead hands
        // the loading to its worker thread and binds the results back on the main thread.
        loadAllApps();
        mItems.clear();
        mItems.addAll(mWriter.loadItems());
        if (mItems.isEmpty()) {
            addDefaultItems();
        } else {
            updateItems();
        }
        Launcher launcher = mCallbacks.get();
        if (launcher != null) {
            launcher.startBinding();
            launcher.bindItems(new ArrayList<>(mItems));
            launcher.finishBindingItems();
        }
    }

    /** Puts the provider's apps on the first free cells of the workspace and shows them. */
    public void addAndBindAddedWorkspaceItems(InstallShortcutReceiver.LazyAppInfoProvider provider) {
        ArrayList<ShortcutInfo> added = new ArrayList<>();
        for (AppInfo app : provider.mApps) {
            if (!provider.mForce && findItem(app.componentName) != null) {
                continue;
            }
            ShortcutInfo info = new ShortcutInfo(app);
            addToWorkspace(info);
            added.add(info);
        }
        Launcher launcher = mCallbacks.get();
        if (launcher != null && !added.isEmpty()) {
            launcher.bindItems(added);
        }
    }

    void onPackageChanged(String packageName) {
        mApp.getIconCache().removeIconsForPkg(packageName);
        if (mCallbacks.get() != null) {
            startLoader();
        } else {
            loadAllApps();
        }
    }

    private void loadAllApps() {
        PackageManager pm = mContext.getPackageManager();
        mBgAllAppsList.data.clear();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(ri.activityInfo);
            mApp.getIconCache().getTitleAndIcon(app, false);
            mBgAllAppsList.data.add(app);
        }
        Collections.sort(mBgAllAppsList.data,
                (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
    }

    /** The first workspace: the default apps in the hotseat, the other apps, then "beautify". */
    private void addDefaultItems() {
        ArrayList<AppInfo> rest = new ArrayList<>(mBgAllAppsList.data);
        int x = 0;
        for (String key : HOTSEAT_KEYS) {
            if (x >= mApp.getInvariantDeviceProfile().numHotseatIcons) {
                break;
            }
            ShortcutInfo info = createDefaultItem(key, rest);
            if (info != null) {
                info.container = ItemInfo.CONTAINER_HOTSEAT;
                info.screenId = 0;
                info.cellX = x++;
                info.cellY = 0;
                mWriter.addItemToDatabase(info);
                mItems.add(info);
            }
        }
        ShortcutInfo beautify = createDefaultItem("beautify", rest);
        for (AppInfo app : rest) {
            addToWorkspace(new ShortcutInfo(app));
        }
        if (beautify != null) {
            addToWorkspace(beautify);
        }
    }

    /** The item of a default app (DefaultAppConfig), taken out of the apps still to place. */
    private ShortcutInfo createDefaultItem(String key, ArrayList<AppInfo> rest) {
        DefaultApp def = DefaultAppConfig.INSTANCE.getDefaultApp(key);
        if (def == null) {
            return null;
        }
        ComponentName cn = new ComponentName(def.packageName, def.className);
        ShortcutInfo info = null;
        for (AppInfo app : rest) {
            if (app.componentName.equals(cn)) {
                rest.remove(app);
                info = new ShortcutInfo(app);
                break;
            }
        }
        if (info == null) {
            if (!activityExists(cn)) {
                return null;
            }
            info = new ShortcutInfo();
            info.intent = new Intent(Intent.ACTION_MAIN).setComponent(cn)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mApp.getIconCache().getTitleAndIcon(info, false);
        }
        info.keyCode = key;
        return info;
    }

    /** Drops the items whose activity is gone, adds the apps that have no item yet. */
    private void updateItems() {
        HashSet<ComponentName> present = new HashSet<>();
        for (ShortcutInfo info : new ArrayList<>(mItems)) {
            ComponentName cn = info.getTargetComponent();
            if (cn == null || !activityExists(cn)) {
                mWriter.deleteItemFromDatabase(info);
                mItems.remove(info);
                continue;
            }
            present.add(cn);
            CharSequence title = info.title;
            mApp.getIconCache().getTitleAndIcon(info, false);
            if (title != null) {
                info.title = title;
            }
            if (info.customIcon && info.sourceIcon != null) {
                Bitmap icon = IconRenderer.createIcon(info.sourceIcon, mContext);
                if (icon != null) {
                    info.iconBitmap = icon;
                }
            }
        }
        for (AppInfo app : mBgAllAppsList.data) {
            if (!present.contains(app.componentName)) {
                addToWorkspace(new ShortcutInfo(app));
            }
        }
    }

    /** Places the item on the first free cell of the workspace pages and stores it. */
    private void addToWorkspace(ShortcutInfo info) {
        InvariantDeviceProfile inv = mApp.getInvariantDeviceProfile();
        int perPage = inv.numColumns * inv.numRows;
        HashSet<Integer> used = new HashSet<>();
        for (ShortcutInfo item : mItems) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                used.add(item.screenId * perPage + item.cellY * inv.numColumns + item.cellX);
            }
        }
        int cell = 0;
        while (used.contains(cell)) {
            cell++;
        }
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = cell / perPage;
        info.cellY = cell % perPage / inv.numColumns;
        info.cellX = cell % inv.numColumns;
        mWriter.addItemToDatabase(info);
        mItems.add(info);
    }

    private ShortcutInfo findItem(ComponentName cn) {
        for (ShortcutInfo info : mItems) {
            if (cn.equals(info.getTargetComponent())) {
                return info;
            }
        }
        return null;
    }

    private boolean activityExists(ComponentName cn) {
        try {
            mContext.getPackageManager().getActivityInfo(cn, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
