package com.zenlanor.elegant.wallpaper;

/**
 * Status codes for wallpaper units. 2 is the value set once a download finishes.
 */
public final class WallpaperStatus {
	protected WallpaperStatus() {
	}

	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	/** Display modes of the browse screen: the wallpaper alone, or under the desktop preview. */
	public static final int MODE_NORMAL = VALUE_ONE;
	public static final int MODE_DESKTOP_PREVIEW = VALUE_TWO;
	private static final int []VALUES = new int[]{VALUE_ONE, VALUE_TWO};
}
