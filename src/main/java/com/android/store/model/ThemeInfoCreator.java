/*
 * Rebuilds ThemeInfo objects from a Parcel through its Parcel constructor and creates ThemeInfo
 * arrays.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeInfoCreator implements Parcelable.Creator<ThemeInfo> {
	public final ThemeInfo[] newArray(int size) {
		return new ThemeInfo[size];
	}

	public final ThemeInfo createFromParcel(Parcel in) {
		return new ThemeInfo(in);
	}
}
