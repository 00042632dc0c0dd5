package com.zenlanor.elegant.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the downloaded wallpapers (the provider's "wallaper" rows, newest first) off the main
 * thread. A row is kept only when its file is in .WallpaperResources, and gets that file's path.
 */
public final class WallpaperLoader extends AsyncTaskLoader<List<WallPaperUnit>> {

    public WallpaperLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Each start loads again, since no earlier result is kept.
        forceLoad();
    }

    @Override
    public List<WallPaperUnit> loadInBackground() {
        List<WallPaperUnit> downloaded = new ArrayList<WallPaperUnit>();
        List<WallPaperUnit> rows = ThemeDao.queryWallpapers(getContext());
        if (rows != null) {
            for (WallPaperUnit unit : rows) {
                File file = JsonUtils.getLocalFile(getContext(), ".WallpaperResources", unit.url);
                // Rows whose file is missing are skipped. A duplicate, as judged by
                // WallPaperUnit.equals, is skipped too, so the first (newest) row is kept.
                if (file != null && file.exists() && !downloaded.contains(unit)) {
                    unit.localPath = file.getAbsolutePath();
                    downloaded.add(unit);
                }
            }
        }
        return downloaded;
    }
}
