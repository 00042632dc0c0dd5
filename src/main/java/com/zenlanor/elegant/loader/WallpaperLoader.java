package com.zenlanor.elegant.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

/** Loads the downloaded wallpapers (the provider's "wallaper" rows, newest first) off the main thread. */
public final class WallpaperLoader extends AsyncTaskLoader<List<WallPaperUnit>> {

    public WallpaperLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<WallPaperUnit> loadInBackground() {
        return ThemeDao.queryWallpapers(getContext());
    }
}
