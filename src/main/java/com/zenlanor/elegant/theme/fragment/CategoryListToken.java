/*
 * A Gson type token that captures the generic type List<CategoryItemModel>. Subclassing TypeToken
 * with concrete type arguments lets getType() return the full list type for deserialization.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.CategoryItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryListToken extends TypeToken<List<CategoryItemModel>> {
    final ThemeCategoryTabFragment categoryFragment;

    CategoryListToken(ThemeCategoryTabFragment fragment) {
        super();
        categoryFragment = fragment;
    }
}
