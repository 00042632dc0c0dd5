/*
 * Gives Gson the full List<WallPaperCategoryModel> type, which a TypeToken subclass keeps despite
 * erasure. It also holds the fragment that created it.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WallPaperCategoryTypeToken extends TypeToken<List<WallPaperCategoryModel>> {
	final WallPaperCategoryTabFragment fragment;

	WallPaperCategoryTypeToken(WallPaperCategoryTabFragment wallPaperCategoryTabFragment) {
		fragment = wallPaperCategoryTabFragment;
	}
}
