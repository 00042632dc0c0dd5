/*
 * Describes one wallpaper, filled by Gson under alternate JSON keys, sent as a Parcelable and
 * written by Java serialization, with a nested WallPaperType giving its name and code.
 * writeToParcel and the Parcel constructor share one field order, and the nested type goes last
 * through writeValue. Equality and hashing depend only on the path string.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperInfo implements Parcelable , BaseInfo ,Serializable {
	
	private static final long serialVersionUID = 10000000002L;
	public static final Parcelable.Creator<WallpaperInfo> CREATOR = new WallpaperInfoCreator();
	
	/**
	 * Filled from "id" or "paperId".
	 */
	@SerializedName(value = "id", alternate = "paperId")
	public String id = "";
	
	@SerializedName("wallpaperId")
	public String wallPaperId = "";
	
	@SerializedName("name")
	public String name = "";
	
	/**
	 * Filled from "iconPath" or "wallpaperUrl".
	 */
	@SerializedName(value = "iconPath", alternate = "wallpaperUrl")
	public String iconPath = "";
	
	/**
	 * Filled from "path" or "url"; this drives getImageUrl, equals and hashCode.
	 */
	@SerializedName(value = "path", alternate = "url")
	public String path = "";
	
	/**
	 * Stays null when no wallpaperType object is given.
	 */
	@SerializedName("wallpaperType")
	public WallPaperType wallpaperType = null;
	  	
	@SerializedName("recommendTime")
	public String recommendTime = "";
	
	@SerializedName("downloads")
	public String downloadsCount = "";
	
	public int mStatus = 0;
	
	/**
	 * Defaults to construction time in milliseconds; the Parcel constructor overwrites it.
	 */
	public long mDownloadTime = System.currentTimeMillis();
	
	public String mSavePath;
	
	public WallpaperInfo(Parcel in){
		id = in.readString();
		wallPaperId = in.readString();
		name = in.readString();
		iconPath = in.readString();
		path = in.readString();
		recommendTime =in.readString();
		downloadsCount = in.readString();
		mStatus = in.readInt();
		mDownloadTime = in.readLong();
		// mSavePath comes after the int and long, matching the write order.
		mSavePath = in.readString();
		// If reading the type fails, the stack trace is printed and wallpaperType keeps its null
		// default.
		try{
			wallpaperType = (WallPaperType)(in.readValue(WallPaperType.class.getClassLoader()));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public WallpaperInfo() {
	}
	@Override
    public int describeContents() {
	   return 0;
    }
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(id);
	    dest.writeString(wallPaperId);
	    dest.writeString(name);
	    dest.writeString(iconPath);
	    dest.writeString(path);
	    dest.writeString(recommendTime);
	    dest.writeString(downloadsCount);
	    dest.writeInt(mStatus);
	    dest.writeLong(mDownloadTime);
	    dest.writeString(mSavePath);
	    // writeValue also accepts null, which readValue turns back into null.
	    dest.writeValue(wallpaperType);
    }

	@Override
    public String getImageUrl() {
		// Reports the full path rather than iconPath as the image URL.
		return path;
    }

	@Override
    public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof WallpaperInfo)) {
			return false;
		}

		WallpaperInfo info = (WallpaperInfo) o;
		// Matching paths alone make two wallpapers equal, whatever their ids or names; otherwise
		// only the same instance is equal.
		if (TextUtils.equals(path, info.path)) {
			return true;
		} else {
			return super.equals(o);
		}
	}

	@Override
    public int hashCode() {
	 // Hashes only path so that equal wallpapers hash alike.
	 return path.hashCode();
    }
	
	/**
	 * Serializable so it can be serialized inside a WallpaperInfo; typeCode defaults to 0.
	 */
	public static class WallPaperType implements Parcelable , Serializable{
		
		private static final long serialVersionUID = 10000003L;
		public static final Parcelable.Creator<WallPaperType> CREATOR = new WallPaperTypeCreator();
		
		@SerializedName("name")
		public String typeName = "";
		
		@SerializedName("type")
		public int typeCode = 0;
		public WallPaperType(){
			
		}
		public WallPaperType(Parcel in){
			typeName = in.readString();
			typeCode = in.readInt();	
		}
		@Override
        public int describeContents() {
			return 0;
	    }
		@Override
        public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(typeName);
			dest.writeInt(typeCode);
		}
	}
}
