/*
 * Stand-in for Launcher3's IconCache (outside code, not served): labels and icons of launcher
 * activities, drawn once through the app's IconRenderer and kept until the theme changes.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.brironia.IconRenderer;
import com.brironia.theme.IconPreferences;
import com.brironia.theme.IconTheme;

import java.util.HashMap;
import java.util.Iterator;

public class IconCache {
    private static class Entry {
        CharSequence title;
        Bitmap icon;
    }

    private final Context mContext;
    private final PackageManager mPm;
    /**
     * Icons are kept only in this in-memory map, unlike Launcher3's IconCache, which also stores
     * them in a database on disk.
     */
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();

    public IconCache(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
    }

    /** Sets the item's title and icon to those of the activity its intent names. */
    public synchronized void getTitleAndIcon(ItemInfo info, boolean useLowResIcon) {
        ComponentName cn = info.getTargetComponent();
        if (cn == null) {
            return;
        }
        Entry entry = cacheLocked(cn);
        info.title = entry.title;
        // useLowResIcon is ignored here and each item gets the full icon, unlike Launcher3, which
        // can hand out low-resolution icons first.
        if (info instanceof AppInfo) {
            ((AppInfo) info).iconBitmap = entry.icon;
            ((AppInfo) info).usingLowResIcon = false;
        } else if (info instanceof ShortcutInfo) {
            ((ShortcutInfo) info).iconBitmap = entry.icon;
            ((ShortcutInfo) info).usingLowResIcon = false;
        }
    }

    /** Drops every icon, so each is drawn again under the new theme. */
    public synchronized void setAllIconsDirtyFlagForTheme() {
        mCache.clear();
    }

    synchronized void removeIconsForPkg(String packageName) {
        for (Iterator<ComponentName> it = mCache.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    private Entry cacheLocked(ComponentName cn) {
        Entry entry = mCache.get(cn);
        if (entry != null) {
            return entry;
        }
        entry = new Entry();
        Drawable drawable = null;
        try {
            ActivityInfo info = mPm.getActivityInfo(cn, 0);
            entry.title = info.loadLabel(mPm);
            drawable = mPm.getActivityIcon(cn);
        } catch (PackageManager.NameNotFoundException e) {
            entry.title = cn.getPackageName();
        }
        Bitmap themed = null;
        IconPreferences.load();
        IconTheme theme = IconPreferences.getTheme();
        if (theme != null) {
            themed = theme.getIconForComponent(cn.getPackageName(), cn.getClassName());
        }
        if (themed != null) {
            entry.icon = themed;
        } else {
            if (drawable == null) {
                drawable = mPm.getDefaultActivityIcon();
            }
            Bitmap raw = toBitmap(drawable);
            Bitmap icon = IconRenderer.createIcon(raw, mContext);
            entry.icon = icon != null ? icon : raw;
        }
        mCache.put(cn, entry);
        return entry;
    }

    private Bitmap toBitmap(Drawable drawable) {
        int size = LauncherAppState.getInstance(mContext).getInvariantDeviceProfile()
                .getDeviceProfile(mContext).iconSizePx;
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
