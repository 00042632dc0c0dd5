/*
 * Creator behind Preview.CREATOR that rebuilds a Preview from a Parcel through its Parcel
 * constructor and creates arrays of Preview.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.store.model.ThemeInfo.Preview;

final class PreviewCreator implements Parcelable.Creator<Preview> {
	@Override
	public final Preview[] newArray(int size) {
		return new Preview[size];
	}

	@Override
	public final Preview createFromParcel(Parcel in) {
		return new Preview(in);
	}

}
