package com.zenlanor.elegant.model;

import android.text.TextUtils;

/** One wallpaper category; categoryChildName is the type its wallpapers are listed by. */
public class WallPaperCategoryModel {
    public String title;
    public String imageUrl;
    public String categoryChildName;

    @Override
    public boolean equals(Object o) {
        return o instanceof WallPaperCategoryModel
                && TextUtils.equals(categoryChildName, ((WallPaperCategoryModel) o).categoryChildName);
    }

    @Override
    public int hashCode() {
        return categoryChildName == null ? 0 : categoryChildName.hashCode();
    }
}
