package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.model.WallPaperUnit;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic type List<WallPaperUnit> for the TypeToken base class.
 */
final class WallpaperListType extends TypeToken<List<WallPaperUnit>> {
    WallpaperListType(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    final WallPaperBrowseActivity activity;
}
