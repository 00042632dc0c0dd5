package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperUnit;
import com.u2bd.u2bc.u2bc.u2bd;

import java.util.List;

/**
 * Type token giving Gson the List of WallPaperUnit element type when parsing the paper list.
 */
final class WallPaperUnitTypeToken extends u2bd<List<WallPaperUnit>> {
	final WallpaperPicksTabFragment fragment;

	WallPaperUnitTypeToken(WallpaperPicksTabFragment wallpaperpromotionspicksfragment) {
		fragment = wallpaperpromotionspicksfragment;
	}
}
