/*
 * Stand-in for Launcher3's DeviceProfile (outside code, not served): pixel sizes of the home
 * screen for this display, and the listeners told when its layout (insets) changes.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class DeviceProfile {
    public interface LauncherLayoutChangeListener {
        void onLauncherLayoutChanged();
    }

    public final InvariantDeviceProfile inv;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int hotseatHeightPx;
    public final Rect insets = new Rect();

    private final ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<>();

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        iconTextSizePx = Math.round(12 * dm.scaledDensity);
        hotseatHeightPx = Math.round(96 * dm.density);
        int cellWidth = dm.widthPixels / inv.numColumns;
        int cellHeight = (dm.heightPixels - hotseatHeightPx - Math.round(24 * dm.density)) / inv.numRows;
        // The icon size here starts from a fixed 56dp clamped to the cell, unlike Launcher3, where
        // it comes from the grid profile chosen in InvariantDeviceProfile.
        int size = Math.round(56 * dm.density);
        size = Math.min(size, cellWidth * 3 / 4);
        size = Math.min(size, (cellHeight - iconTextSizePx * 2) * 9 / 10);
        iconSizePx = size;
    }

    public void addLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        mListeners.remove(listener);
    }

    void updateInsets(Rect newInsets) {
        insets.set(newInsets);
        for (LauncherLayoutChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onLauncherLayoutChanged();
        }
    }
}
