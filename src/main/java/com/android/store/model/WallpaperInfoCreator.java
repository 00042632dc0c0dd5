/*
 * Creator behind WallpaperInfo.CREATOR that rebuilds instances through the Parcel constructor and
 * creates WallpaperInfo arrays.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class WallpaperInfoCreator implements
Parcelable.Creator<WallpaperInfo> {

@Override
	public final WallpaperInfo createFromParcel(Parcel in) {
		return new WallpaperInfo(in);
	}

	@Override
	public final WallpaperInfo[] newArray(int size) {
		return new WallpaperInfo[size];
	}
}
