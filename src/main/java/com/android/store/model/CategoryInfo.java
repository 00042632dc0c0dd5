/*
 * Holds a category read from JSON (name, description, type, type icon) that Android can pass
 * between components as a Parcelable. The Parcel constructor reads the four strings in the same
 * order writeToParcel writes them, and CategoryInfoCreator calls that constructor. Two categories
 * match on name and type only.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CategoryInfo implements Parcelable, BaseInfo {

    public static final Parcelable.Creator<CategoryInfo> CREATOR = new CategoryInfoCreator();
    public CategoryInfo(){
    }
    public CategoryInfo(Parcel in){
        mName = in.readString();
        mDescription = in.readString();
        mType = in.readString();
        mTypeIcon = in.readString();
    }

	@Override
    public int describeContents() {
	    return 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mDescription);
		dest.writeString(mType);
		dest.writeString(mTypeIcon);
    }

	/**
	 * Filled from the JSON key "name", or from "title" when that key is used instead.
	 */
	@SerializedName(value = "name", alternate = "title")
	public String mName = "";

	@SerializedName("description")
	public String mDescription = "";

	@SerializedName("type")
	public String mType = "";

	@SerializedName("typeIcon")
	public String mTypeIcon = "";

	/**
	 * Description and icon are ignored, so the same name and type under a different icon still
	 * compare equal.
	 */
	@Override
    public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (!(o instanceof CategoryInfo)) {
			return false;
		}

		CategoryInfo info = (CategoryInfo) o;
		return TextUtils.equals(mName, info.mName)
				&& TextUtils.equals(mType, info.mType);
	}

	/**
	 * Equal objects have equal concatenations, so their hashes agree; name "ab" with type "c" and
	 * name "a" with type "bc" share a hash without being equal.
	 */
	@Override
    public int hashCode() {
	    return (mName + mType).hashCode();
    }

	@Override
    public String getImageUrl() {
	    return mTypeIcon;
    }
}
