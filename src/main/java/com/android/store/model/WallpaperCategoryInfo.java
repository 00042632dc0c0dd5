/*
 * Holds a wallpaper category from JSON (name, type, image URL, description) and moves it across
 * Android components as a Parcelable. Each field accepts an alternate JSON key, so two JSON shapes
 * map onto one object. The Parcel constructor reads the four strings in the order writeToParcel
 * writes them.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WallpaperCategoryInfo implements BaseInfo ,Parcelable {
	
	public static final Parcelable.Creator<WallpaperCategoryInfo> CREATOR = new WallpaperCategoryInfoCreator();
	public WallpaperCategoryInfo(){
	}
	/**
	 * This read order has to stay in step with writeToParcel below.
	 */
	public WallpaperCategoryInfo(Parcel in){
		mCategoryName = in.readString();
		mCategoryType = in.readString();
		mCategoryUrl = in.readString();
		mCategoryDescription = in.readString();
	}
	
	@Override
    public int describeContents() {
	   return 0;
    }
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(mCategoryName);
	    dest.writeString(mCategoryType);
	    dest.writeString(mCategoryUrl);
	    dest.writeString(mCategoryDescription);
    }
	
	@SerializedName(value = "name", alternate = "title")
	public String mCategoryName = "";
	
	/**
	 * Filled from "type" or "categoryChildName".
	 */
	@SerializedName(value = "type", alternate = "categoryChildName")
	public String mCategoryType = "";
	
	/**
	 * Filled from "typeIcon" or "imageUrl"; getImageUrl returns this value.
	 */
	@SerializedName(value = "typeIcon", alternate = "imageUrl")
	public String mCategoryUrl = "";
	
	@SerializedName("description")
	public String mCategoryDescription = "";
	
	@Override
    public String getImageUrl() {
	   return mCategoryUrl;
    }
}
