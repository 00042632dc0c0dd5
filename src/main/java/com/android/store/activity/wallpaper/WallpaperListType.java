package com.android.store.activity.wallpaper;

import com.android.store.model.WallpaperInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a page of wallpapers for Gson. */
final class WallpaperListType extends TypeToken<List<WallpaperInfo>> {
    /**
     * This TypeToken subclass carries the List<WallpaperInfo> type for Gson.
     */
    final WallpaperDetailActivity activity;

    WallpaperListType(WallpaperDetailActivity activity) {
        this.activity = activity;
    }
}
