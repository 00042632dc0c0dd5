package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WallpaperCategoryInfo through its Parcel constructor for the CREATOR field.
 */
final class WallpaperCategoryInfoCreator  implements Parcelable.Creator<WallpaperCategoryInfo> {
	@Override
	 public final WallpaperCategoryInfo createFromParcel(Parcel in) {
		WallpaperCategoryInfo info = new WallpaperCategoryInfo(in);
		return info;
	}

	@Override
	public final WallpaperCategoryInfo[] newArray(int size) {
		WallpaperCategoryInfo[] dm = new WallpaperCategoryInfo[size];
		return dm;
	}
}
