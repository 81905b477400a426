/*
 * Record of a media file's path, duration and creation time, plus a mutable type in which 0 marks
 * a video and 1 an image. Identity is the path compared without regard to case, and the natural
 * order puts the newest creation time first. Gson names come from the annotations, and the Parcel
 * form carries the four fields in declaration order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.feed.model.MediaCreator;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 多媒体文件。
 */
public final class Media implements Comparable<Media>, Parcelable {

    public static final Creator<Media> CREATOR = new MediaCreator();
    /**
     * 多媒体文件路径。
     */
    @SerializedName("path")
    public final String mPath;
    /**
     * 多媒体文件的时长。
     */
    @SerializedName("duration")
    public final long mDuration;
    /**
     * 多媒体文件创建时间。
     */
    @SerializedName("createTime")
    public final long mCreateTime;
    /**
     * 多媒体类型。
     */
    @SerializedName("mediaType")
    public int mType;

    public Media(String path, long duration, long create, int type) {
        mPath = path;
        mDuration = duration;
        mCreateTime = create;
        mType = type;
    }

    public Media(Parcel parcel) {
        // Must read in the same order that writeToParcel writes: path, duration, creation time,
        // type.
        mPath = parcel.readString();
        mDuration = parcel.readLong();
        mCreateTime = parcel.readLong();
        mType = parcel.readInt();
    }

    public boolean isVideo() {
        return mType == 0;
    }

    public boolean isImage() {
        return mType == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Media)) {
            return false;
        }

        Media media = (Media) obj;
        // Paths that match ignoring case count as the same media, so "/A.mp4" equals "/a.mp4".
        // Both objects need a non-null mPath.
        return TextUtils.equals(mPath.toLowerCase(), media.mPath.toLowerCase());
    }

    @Override
    public int hashCode() {
        // Hashes the lowercased path so that it stays consistent with equals.
        return mPath.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        // Shows the creation time under the label "modify", formatted in the device's default time
        // zone.
        return "{path=" + mPath + ", modify=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mCreateTime)) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mPath);
        parcel.writeLong(mDuration);
        parcel.writeLong(mCreateTime);
        parcel.writeInt(mType);
    }

    @Override
    public int compareTo(Media media) {
        // Sorts by creation time, newest first. With a created at 100 and b at 200, a.compareTo(b)
        // is Long.compare(200, 100) = 1, so b sorts first.
        return Long.compare(media.mCreateTime, mCreateTime);
    }
}
