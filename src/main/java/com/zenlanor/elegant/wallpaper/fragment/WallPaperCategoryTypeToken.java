package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.u2bd.u2bc.u2bc.u2bd;

import java.util.List;

/**
 * Type token whose generic argument gives Gson the List of WallPaperCategoryModel type for
 * parsing.
 */
final class WallPaperCategoryTypeToken extends u2bd<List<WallPaperCategoryModel>> {
	final WallPaperCategoryTabFragment fragment;

	WallPaperCategoryTypeToken(WallPaperCategoryTabFragment wallPaperCategoryTabFragment) {
		fragment = wallPaperCategoryTabFragment;
	}
}
