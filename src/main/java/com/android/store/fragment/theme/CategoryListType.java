package com.android.store.fragment.theme;

import com.android.store.model.CategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the reply's list for Gson: a list of CategoryInfo. */
final class CategoryListType extends TypeToken<List<CategoryInfo>> {
    final ThemeCategoryFragment fragment;

    /**
     * getType() gives List<CategoryInfo>, read from this subclass's generic superclass, for Gson's
     * fromJson.
     */
    CategoryListType(ThemeCategoryFragment fragment) {
        this.fragment = fragment;
    }
}
