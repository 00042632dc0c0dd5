/*
 * Carries the List<WallPaperUnit> type to Gson as a TypeToken subclass, holding the fragment that
 * created it.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperUnit;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WallPaperUnitTypeToken extends TypeToken<List<WallPaperUnit>> {
	final WallpaperPicksTabFragment fragment;

	WallPaperUnitTypeToken(WallpaperPicksTabFragment fragment) {
		this.fragment = fragment;
	}
}
