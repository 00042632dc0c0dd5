/*
 * Builds the saved-wallpaper list by merging scanned records with the wallpaper file paths from
 * LocalData. A record whose file resolves under .WallpaperResources and exists gets that file's
 * absolute path, and the path is struck from the path list. Each path still left becomes a bare
 * entry dated by its file's modification time. The merged list is sorted with WallpaperComparator
 * before it is returned.
 */
package com.android.store.task;

import android.content.Context;

import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WallpaperLoaderTask extends LoaderTask<WallpaperInfo> {
    private Context context;

    @Override
    public List<WallpaperInfo> loadInBackground() {
        return loadData();
    }

    public WallpaperLoaderTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final List<WallpaperInfo> loadData() {
        ArrayList<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
        ArrayList<String> wallpaperPaths = LocalData.getWallpaperPaths(this.context);
        ArrayList<WallpaperInfo> records = LocalData.scanWallpapers(this.context);
        if (records != null) {
            Iterator<WallpaperInfo> it = records.iterator();
            while (it.hasNext()) {
                WallpaperInfo next = it.next();
                File resolveFile = JsonUtils.getLocalFile(this.context, ".WallpaperResources", next.path);
                // Records whose file can't be resolved or no longer exists are left out.
                if (resolveFile != null && resolveFile.exists()) {
                    if (resolveFile != null && resolveFile.exists()) {
                        next.mSavePath = resolveFile.getAbsolutePath();
                        // Removing the match leaves wallpaperPaths holding only files that no
                        // record claims.
                        wallpaperPaths.remove(next.mSavePath);
                    }
                    if (!wallpapers.contains(next)) {
                        wallpapers.add(next);
                    }
                }
            }
        }
        // Files on disk that have no matching record
        if (!wallpaperPaths.isEmpty()) {
            for (String path : wallpaperPaths) {
                WallpaperInfo wallpaperInfo = new WallpaperInfo();
                wallpaperInfo.mSavePath = path;
                wallpaperInfo.path = path;
                // File.lastModified gives 0 when the file is missing or unreadable.
                wallpaperInfo.mDownloadTime = new File(path).lastModified();
                wallpapers.add(wallpaperInfo);
            }
        }
        Collections.sort(wallpapers, new WallpaperComparator(this));
        return wallpapers;
    }
}
