/*
 * Stand-in for Launcher3's ShortcutInfo (outside code, not served): an icon on a workspace page
 * or in the hotseat. keyCode, customIcon and sourceIcon are the product's own additions.
 */
package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brironia.IconRenderer;

public class ShortcutInfo extends ItemInfo {
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    /** The default-app key of the item ("dial", "clock", "beautify"...), or null. */
    public String keyCode;
    /** True when the user gave the item its own picture (sourceIcon). */
    public boolean customIcon;
    public Bitmap sourceIcon;

    public ShortcutInfo() {
    }

    public ShortcutInfo(AppInfo app) {
        title = app.title;
        intent = new Intent(app.intent);
        iconBitmap = app.iconBitmap;
        usingLowResIcon = app.usingLowResIcon;
    }

    /** Draws the icon again under the current icon theme: the user's picture, else the app's. */
    public void changeThemeForCustomIcon(Launcher launcher, IconCache iconCache) {
        if (customIcon && sourceIcon != null && !sourceIcon.isRecycled()) {
            iconBitmap = IconRenderer.createIcon(sourceIcon, launcher);
        } else {
            CharSequence keep = title;
            iconCache.getTitleAndIcon(this, usingLowResIcon);
            title = keep;
        }
    }
}
