/*
 * Holds one store theme as public fields and makes it Parcelable. writeToParcel writes every field
 * in a fixed order, and the Parcel constructor reads the fields back in that same order. Equality
 * and the hash use only themeId, so a server item and a provider row for the same theme match in
 * list lookups.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One theme of the store, filled by Gson from the server's items (keys = field names), by
 * ThemeContentMapper from the provider, and passed between screens as a Parcelable.
 */
public class ThemeInfoModel implements Parcelable {
    public String id;
    public String themeId;
    public String title;
    public String description;
    public String author;
    public String url;
    public String thumbnail;
    public ArrayList<String> previews = new ArrayList<String>();
    public String localPath;
    public String fileKey;
    public String dirName;
    public String packageName;
    public String sizeInBytes;
    public String category;
    public String type;
    /**
     * Gson uses the no-argument constructor, so this default and the other field defaults stay
     * when a server item lacks the key.
     */
    public String resourceFrom = "AMR";
    public int themeType;
    /**
     * ThemeContentMapper fills state, status and downloadState from the same column, and
     * ThemeDataManager.updateState changes only state.
     */
    public int state;
    public int status;
    public int downloadState;
    /**
     * Set to the creation time in milliseconds; the mapper stores it only when the row is first
     * inserted.
     */
    public long downloadTime = System.currentTimeMillis();
    public String orderNum;
    /**
     * A string, not a boolean, so comparisons must be made with text.
     */
    public String storeAvailable = "false";
    public String storeUrl;

    public ThemeInfoModel() {
    }

    /**
     * The reads must match writeToParcel one for one and in the same order; a field added to one
     * side must be added to the other.
     */
    ThemeInfoModel(Parcel in) {
        id = in.readString();
        themeId = in.readString();
        title = in.readString();
        description = in.readString();
        author = in.readString();
        url = in.readString();
        thumbnail = in.readString();
        // createStringArrayList returns null when a null list was written, so previews can be null
        // after unparcelling.
        previews = in.createStringArrayList();
        localPath = in.readString();
        fileKey = in.readString();
        dirName = in.readString();
        packageName = in.readString();
        sizeInBytes = in.readString();
        category = in.readString();
        type = in.readString();
        resourceFrom = in.readString();
        themeType = in.readInt();
        state = in.readInt();
        status = in.readInt();
        downloadState = in.readInt();
        downloadTime = in.readLong();
        orderNum = in.readString();
        storeAvailable = in.readString();
        storeUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(themeId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeStringList(previews);
        dest.writeString(localPath);
        dest.writeString(fileKey);
        dest.writeString(dirName);
        dest.writeString(packageName);
        dest.writeString(sizeInBytes);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(resourceFrom);
        dest.writeInt(themeType);
        dest.writeInt(state);
        dest.writeInt(status);
        dest.writeInt(downloadState);
        dest.writeLong(downloadTime);
        dest.writeString(orderNum);
        dest.writeString(storeAvailable);
        dest.writeString(storeUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    /** A server item and a provider row are the same theme when their theme ids match. */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two themes that both lack a themeId are
        // equal.
        return o instanceof ThemeInfoModel && TextUtils.equals(themeId, ((ThemeInfoModel) o).themeId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null themeId hashes to 0.
        return themeId == null ? 0 : themeId.hashCode();
    }

    public static final Parcelable.Creator<ThemeInfoModel> CREATOR = new Parcelable.Creator<ThemeInfoModel>() {
        @Override
        public ThemeInfoModel createFromParcel(Parcel in) {
            return new ThemeInfoModel(in);
        }

        @Override
        public ThemeInfoModel[] newArray(int size) {
            return new ThemeInfoModel[size];
        }
    };
}
