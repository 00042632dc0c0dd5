package com.android.store.fragment.wallpaper;

import com.android.store.model.WallpaperCategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the reply's list for Gson: a list of WallpaperCategoryInfo. */
final class WallpaperCategoryListType extends TypeToken<List<WallpaperCategoryInfo>> {
    final WallpaperCategoryFragment fragment;

    /**
     * getType() gives List<WallpaperCategoryInfo>, taken from this subclass's generic superclass,
     * for Gson's fromJson.
     */
    WallpaperCategoryListType(WallpaperCategoryFragment fragment) {
        this.fragment = fragment;
    }
}
