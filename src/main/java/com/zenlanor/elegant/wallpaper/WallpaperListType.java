package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.model.WallPaperUnit;
import com.u2bd.u2bc.u2bc.u2bd;

import java.util.List;

/**
 * Captures the generic type List<WallPaperUnit> for the u2bd base class.
 */
final class WallpaperListType extends u2bd<List<WallPaperUnit>> {
    WallpaperListType(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    final WallPaperBrowseActivity activity;
}
