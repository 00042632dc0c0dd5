package com.android.store.fragment.wallpaper;

import com.android.store.model.WallpaperInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the reply's list for Gson: a list of WallpaperInfo. */
final class WallpaperListType extends TypeToken<List<WallpaperInfo>> {
    final WallpaperFragment fragment;

    /**
     * getType() gives List<WallpaperInfo>, taken from this subclass's generic superclass, for
     * Gson's fromJson.
     */
    WallpaperListType(WallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
