/*
 * Creator behind WallpaperCategoryInfo.CREATOR that rebuilds instances through the Parcel
 * constructor and creates typed arrays.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperCategoryInfoCreator  implements Parcelable.Creator<WallpaperCategoryInfo> {
	@Override
	 public final WallpaperCategoryInfo createFromParcel(Parcel in) {
		return new WallpaperCategoryInfo(in);
	}

	@Override
	public final WallpaperCategoryInfo[] newArray(int size) {
		return new WallpaperCategoryInfo[size];
	}
}
