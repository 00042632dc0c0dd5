/*
 * Comparator used to sort the loader task's wallpapers by their download time.
 */
package com.android.store.task;

import com.android.store.model.WallpaperInfo;

import java.util.Comparator;

/** Newest download first. */
final class WallpaperComparator implements Comparator<WallpaperInfo> {
    final WallpaperLoaderTask task;

    WallpaperComparator(WallpaperLoaderTask task) {
        this.task = task;
    }

    @Override
    public int compare(WallpaperInfo a, WallpaperInfo b) {
        // Putting b before a reverses the order: times 200 and 100 give a negative result, so 200
        // sorts first.
        return Long.compare(b.mDownloadTime, a.mDownloadTime);
    }
}
