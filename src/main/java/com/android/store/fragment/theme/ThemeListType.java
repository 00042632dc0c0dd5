package com.android.store.fragment.theme;

import com.android.store.model.ThemeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the reply's list for Gson: a list of ThemeInfo. */
final class ThemeListType extends TypeToken<List<ThemeInfo>> {
    final ThemeFragment fragment;

    /**
     * getType() gives List<ThemeInfo>, taken from this subclass's superclass, for Gson's fromJson.
     */
    ThemeListType(ThemeFragment fragment) {
        this.fragment = fragment;
    }
}
