/*
 * Creator behind WallPaperType.CREATOR that rebuilds a WallPaperType from a Parcel, reading its
 * name and then its code, and creates arrays.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.store.model.WallpaperInfo.WallPaperType;

final class WallPaperTypeCreator implements Parcelable.Creator<WallPaperType> {
	
	public final WallPaperType createFromParcel(Parcel in) {
		return new WallPaperType(in);
	}
	
	public final WallPaperType[] newArray(int size) {
	    return new WallPaperType[size];
	}
}
