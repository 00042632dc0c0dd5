/*
 * Rebuilds CategoryInfo objects from a Parcel through its Parcel constructor and creates typed
 * arrays for CategoryInfo.CREATOR.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryInfoCreator implements Parcelable.Creator<CategoryInfo> {
 public final CategoryInfo createFromParcel(Parcel in) {
	return new CategoryInfo(in);
}

public final CategoryInfo[] newArray(int size) {
	return new CategoryInfo[size];
}
}
