/*
 * A Gson type token for List<ThemeInfoModel>. ThemeTopTabFragment.onResponse uses its getType() so
 * the "themes" array parses into typed models.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.ThemeInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ThemeListToken extends TypeToken<List<ThemeInfoModel>> {
    final ThemeTopTabFragment themeFragment;

    ThemeListToken(ThemeTopTabFragment fragment) {
        super();
        themeFragment = fragment;
    }
}
