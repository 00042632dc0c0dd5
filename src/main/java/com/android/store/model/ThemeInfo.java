/*
 * Describes a downloadable theme that Gson fills from JSON, Android passes as a Parcelable, and
 * Java serialization can write, together with its nested Preview image entries. The string fields
 * default to non-null values so that absent keys leave usable text, and a few fields hold local
 * state such as status and download time. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and the previews list travels as Preview Parcelables. Equality
 * and hashing rest on _id, title and author.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeInfo implements Parcelable, BaseInfo ,Serializable{
	/**
	 * Changing this value stops previously serialized ThemeInfo objects from deserializing.
	 */
	private static final long serialVersionUID = 1000000000000001L;
	
	@SerializedName("id")
	public String mId = "";

	@SerializedName("title")
	public String mTitle = "";

	@SerializedName("thumbnail")
	public String mThemeThumbnailUrl = "";

	@SerializedName("description")
	public String mDescription = "";

	@SerializedName("author")
	public String mAuthor = "";
	
	@SerializedName("category")
	public String mCategory = "";

	@SerializedName("tag")
	public String mTag = "";

	@SerializedName("downloads")
	public String mDownloadTimes = "";

	@SerializedName("url")
	public String mUrl = "";

	/**
	 * Filled from the JSON key "size" or its alternate, "sizeInBytes".
	 */
	@SerializedName(value = "size", alternate = "sizeInBytes")
	public String mSize = "";

	@SerializedName("sizeStr")
	public String mSizeStr = "";
	
	@SerializedName("previews")
	public List<Preview> mPreviews = new ArrayList<Preview>();

	/**
	 * Price and the two flags below are held as strings, defaulting to "0.00", "false" and
	 * "false".
	 */
	@SerializedName("price")
	public String mPrice = "0.00"; 
	
	@SerializedName("inGooglePlay")
	public String isInGooglePlay = "false";
	
	@SerializedName("jumpToGooglePlayTemp")
	public String isJumpToGooglePlay = "false"; 
	
	@SerializedName("googlePlayUrl")
	public String mGooglePlayUrl = "invalid_url";
	
	@SerializedName("recommendTime")
	public String mRecommendTime = "0";
	
	/**
	 * Filled from "_id" or "themeId"; this, not mId, is the id that equals compares.
	 */
	@SerializedName(value = "_id", alternate = "themeId")
	public String _id = ""; 
	
	@SerializedName("orderNum")
	public String mOrderNum = "";
	
	
	/**
	 * Fields without @SerializedName are not read from JSON and keep these local defaults.
	 */
	public String mResourceFrom = "AMR"; 
	
	public String mAmrDir = null;
	
	public int mStatus = 0;
	
	/**
	 * Defaults to the construction time in milliseconds; the Parcel constructor replaces it with
	 * the sender's value.
	 */
	public long mDownloadTime = System.currentTimeMillis();
		
	public ThemeInfo() {
		super();
	}
		
	@Override
    public int describeContents() {
	   return 0;
    }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(mId);
	    dest.writeString(mTitle);
	    dest.writeString(mThemeThumbnailUrl);
	    dest.writeString(mDescription);
	    dest.writeString(mAuthor);
	    dest.writeString(mCategory);
	    dest.writeString(mTag);
	    dest.writeString(mDownloadTimes);
	    dest.writeString(mUrl);
	    dest.writeString(mSize);
	    dest.writeString(mSizeStr);
	    // writeList stores each Preview along with its class name, which is why the reader passes
	    // Preview's class loader.
	    dest.writeList(mPreviews);
	    dest.writeString(mPrice);
	    dest.writeString(isInGooglePlay);
	    // The Google Play URL is written before isJumpToGooglePlay, the reverse of declaration
	    // order, and the constructor reads in this same order.
	    dest.writeString(mGooglePlayUrl);
	    dest.writeString(isJumpToGooglePlay);
	    dest.writeString(mRecommendTime);
	    dest.writeString(_id);
	    dest.writeString(mOrderNum);
	    dest.writeString(mResourceFrom);
	    dest.writeString(mAmrDir);
	    // mStatus and mDownloadTime go last as int and long, so readers must use readInt and
	    // readLong there.
	    dest.writeInt(this.mStatus);
	    dest.writeLong(mDownloadTime);
    }
	public static final Parcelable.Creator<ThemeInfo> CREATOR = new ThemeInfoCreator();
	/**
	 * Each read has to match writeToParcel in order and type; one swapped or missing read shifts
	 * every later field.
	 */
	public ThemeInfo(Parcel in) {
		this.mId = in.readString();
		this.mTitle = in.readString();
		this.mThemeThumbnailUrl = in.readString();
		this.mDescription = in.readString();
		this.mAuthor = in.readString();
		this.mCategory = in.readString();
		this.mTag = in.readString();
		this.mDownloadTimes = in.readString();
		this.mUrl = in.readString();
		this.mSize = in.readString();
		this.mSizeStr = in.readString();
		// readArrayList finds Preview.CREATOR through the given class loader to rebuild each
		// element.
		this.mPreviews = in.readArrayList(Preview.class.getClassLoader());
		this.mPrice = in.readString();
		this.isInGooglePlay = in.readString();
		this.mGooglePlayUrl = in.readString();
		this.isJumpToGooglePlay = in.readString();
		this.mRecommendTime = in.readString();
		this._id = in.readString();
		this.mOrderNum = in.readString();
		this.mResourceFrom = in.readString();
		this.mAmrDir = in.readString();
		this.mStatus = in.readInt();
		this.mDownloadTime = in.readLong();
    }

	/**
	 * mId, URLs and counts are ignored, so two entries with the same _id, title and author are
	 * equal even when their mId differs.
	 */
	@Override
    public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (!(o instanceof ThemeInfo)) {
			return false;
		}

		ThemeInfo info = (ThemeInfo) o;
		return TextUtils.equals(_id, info._id)
		        && TextUtils.equals(mTitle, info.mTitle)
		        && TextUtils.equals(mAuthor, info.mAuthor);
	}

	/**
	 * Because the three strings are concatenated, _id "1" with title "ab" and _id "1a" with title
	 * "b" collide under the same author, which is allowed because such objects are simply unequal.
	 */
	@Override
    public int hashCode() {
	    // Hashes the fields equals compares.
	    return (_id + mTitle + mAuthor).hashCode();
    }
	
	/**
	 * The thumbnail, not one of the previews, is the image URL this theme reports.
	 */
	@Override
    public String getImageUrl() {
	    return mThemeThumbnailUrl;
    }

    /**
     * JSON bean
     */
	@JsonAdapter(PreviewJsonAdapter.class)
	public static class Preview implements Parcelable, BaseInfo ,Serializable{
		/**
		 * Preview is Serializable because ThemeInfo serializes its mPreviews list along with
		 * itself.
		 */
		private static final long serialVersionUID = 100000001L;

		public Preview(String mUrl){
			this.mUrl = mUrl;
		}
		public Preview(){}

		@Override
        public int describeContents() {
			return 0;
        }
		@Override
        public void writeToParcel(Parcel dest,int flags) {
	        dest.writeString(mUrl);
        }
		/**
		 * Used when ThemeInfo's Parcel constructor reads the previews list.
		 */
		public static final Parcelable.Creator<Preview> CREATOR = new PreviewCreator();
		public Preview(Parcel in){
			this.mUrl = in.readString();
	    }
		/**
		 * It has no default value, so it stays null unless JSON, a constructor or a Parcel sets
		 * it.
		 */
		@SerializedName("url")
		public String mUrl;

		@Override
        public String getImageUrl() {
	        return mUrl;
        }
	}
}
