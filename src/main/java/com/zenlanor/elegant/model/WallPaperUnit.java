/*
 * Carries one wallpaper's fields between screens as a Parcelable and gives it an identity based on
 * url. writeToParcel and the Parcel constructor write and read the fields in one fixed order (ten
 * strings, then three ints, then one long), so CREATOR rebuilds a copy that equals the sent unit.
 * equals and hashCode look only at url, so sets and list lookups treat two units with the same url
 * as one wallpaper.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One wallpaper of the shop, filled by Gson from the server's paper list (keys = field names) or
 * from the provider's "wallaper" table; two units are the same wallpaper when their urls match.
 */
public class WallPaperUnit implements Parcelable {
    public String tag;
    public String url;
    public String localPath;
    public String fileName;
    public String onlyId;
    public String wallpaperId;
    public String wallpaperUrl;
    public String paperId;
    public String downloads;
    public String recommendTime;
    public int status;
    public int state;
    public int downloadState;
    /**
     * Defaults to the moment the unit is created; a unit read from a Parcel gets the sender's
     * value, because the constructor body runs after this initializer and overwrites it.
     */
    public long downloadTime = System.currentTimeMillis();

    public WallPaperUnit() {
    }

    /**
     * Package-private and reached through CREATOR. The reads must follow writeToParcel's order
     * exactly: a field added on one side must be added at the same position on the other, or every
     * later field is read into the wrong slot.
     */
    WallPaperUnit(Parcel in) {
        tag = in.readString();
        url = in.readString();
        localPath = in.readString();
        fileName = in.readString();
        onlyId = in.readString();
        wallpaperId = in.readString();
        wallpaperUrl = in.readString();
        paperId = in.readString();
        downloads = in.readString();
        recommendTime = in.readString();
        status = in.readInt();
        state = in.readInt();
        downloadState = in.readInt();
        downloadTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeString(fileName);
        dest.writeString(onlyId);
        dest.writeString(wallpaperId);
        dest.writeString(wallpaperUrl);
        dest.writeString(paperId);
        dest.writeString(downloads);
        dest.writeString(recommendTime);
        dest.writeInt(status);
        dest.writeInt(state);
        dest.writeInt(downloadState);
        dest.writeLong(downloadTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two units whose url is null count as equal, because TextUtils.equals treats two nulls as
     * equal; hashCode gives both 0, so the pair stays consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WallPaperUnit && TextUtils.equals(url, ((WallPaperUnit) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    public static final Parcelable.Creator<WallPaperUnit> CREATOR = new Parcelable.Creator<WallPaperUnit>() {
        @Override
        public WallPaperUnit createFromParcel(Parcel in) {
            return new WallPaperUnit(in);
        }

        @Override
        public WallPaperUnit[] newArray(int size) {
            return new WallPaperUnit[size];
        }
    };
}
