/*
 * Represents one video with its author, thumbnail, bit rate and status fields, read from JSON keys
 * or from Parcels, and exposed to player code through Playable. Two videos are equal when both the
 * id and the bit rate's mRate match, and hashCode and toString use the same pair. play() folds the
 * legacy top-level author id and name into the nested User. Every constructor except the Parcel
 * one gives mAuthor a non-null User.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.entity.Playable;
import app.entity.PlayerStateHelper;
import app.core.base.model.VideoCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 单类视频
 */

public class Video implements Parcelable, Playable {
    @SerializedName("id")
    public String mId;

    /**
     * Final, so every constructor must assign it; play() updates this User's fields in place
     * instead of replacing it.
     */
    @SerializedName("author")
    public final User mAuthor;

    @SerializedName("thumbPath")
    public String mThumbPath;

    @SerializedName("localThumbPath")
    public String mLocalThumbName;

    @SerializedName("hasWatermark")
    public boolean mHasWatermark;

    @SerializedName("bitRate")
    public BitRate mBitRate;

    /**
     * volatile makes a write from one thread visible to readers on another without locking, though
     * read-modify-write updates are still not atomic.
     */
    @SerializedName("status")
    public volatile int mStatus;

    @SerializedName("taskId")
    public volatile int mTaskId;

    /**
     * Starts true in the no-arg and field constructors; the Parcel constructor replaces it with
     * the stored byte.
     */
    @SerializedName("isNew")
    public boolean mIsNew = true;

    /**
     * Whether the video is a WhatsApp video
     */
    @SerializedName("whatsAppVideo")
    public boolean mWhatsAppVideo;

    @SerializedName("whatsAppVideoFileName")
    public String mWhatsAppVideoFileName;

    /**
     * 旧字段，仅为兼容旧数据，会被迁移到 {@link #mAuthor} 中
     *
     * @deprecated 使用 {@link #mAuthor}
     */
    @SerializedName("authorId")
    @Deprecated
    public String mAuthorId;

    /**
     * 旧字段，仅为兼容旧数据，会被迁移到 {@link #mAuthor} 中
     *
     * @deprecated 使用 {@link #mAuthor}
     */
    @SerializedName("authorName")
    @Deprecated
    public String mAuthorName;

    public static final Creator<Video> CREATOR = new VideoCreator();

    public Video() {
        this.mAuthor = new User();
    }

    // 将旧的作者字段迁移到 mAuthor
    @Override
    public void play() {
        // Null or empty legacy values are skipped, so an id already on mAuthor is never wiped;
        // each copied value is then nulled, so a second call changes nothing.
        if (!TextUtils.isEmpty(mAuthorId)) {
            this.mAuthor.mId = mAuthorId;
            mAuthorId = null;
        }

        if (!TextUtils.isEmpty(mAuthorName)) {
            this.mAuthor.mName = mAuthorName;
            mAuthorName = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Video)) {
            return false;
        }

        Video oVideo = (Video) obj;
        // A missing bit rate counts as a null rate. For example, same id with rates "720" and null
        // is unequal, while same id with no bit rate on either side is equal.
        return TextUtils.equals(this.mId, oVideo.mId)
                && TextUtils.equals(this.mBitRate == null ? null : this.mBitRate.mRate,
                oVideo.mBitRate == null ? null : oVideo.mBitRate.mRate);
    }

    @Override
    public int hashCode() {
        // Hashes the same two values equals compares, so equal videos always share a hash.
        return Objects.hash(mId, mBitRate == null ? null : mBitRate.mRate);
    }

    @Override
    public String toString() {
        // With no bit rate this prints, for example, "abc, null".
        return mId + ", " + (mBitRate == null ? null : mBitRate.mRate);
    }

    @Override
    public boolean isPlaying() {
        return PlayerStateHelper.isPlayable(this);
    }

    /**
     * Reads in writeToParcel's order. The legacy mAuthorId and mAuthorName are not in the stream,
     * so values not yet moved into mAuthor by play() are lost across a Parcel, and mAuthor is null
     * if null was written.
     */
    public Video(Parcel in) {
        this.mId = in.readString();
        this.mAuthor = in.readParcelable(User.class.getClassLoader());
        this.mThumbPath = in.readString();
        this.mLocalThumbName = in.readString();
        this.mBitRate = in.readParcelable(BitRate.class.getClassLoader());
        this.mStatus = in.readInt();
        this.mTaskId = in.readInt();
        this.mIsNew = in.readByte() != 0;
        this.mHasWatermark = in.readByte() != 0;
        this.mWhatsAppVideo = in.readByte() != 0;
        this.mWhatsAppVideoFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeString(this.mThumbPath);
        dest.writeString(this.mLocalThumbName);
        dest.writeParcelable(this.mBitRate, flags);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mTaskId);
        dest.writeByte((byte) (this.mIsNew ? 1 : 0));
        dest.writeByte((byte) (this.mHasWatermark ? 1 : 0));
        dest.writeByte((byte) (this.mWhatsAppVideo ? 1 : 0));
        dest.writeString(this.mWhatsAppVideoFileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Video(String id, User author, String thumbPath, String rate, List<String> cdnUrls, boolean hasWatermark, int status) {
        this.mId = id;
        // A null author is replaced with an empty User so callers can reach mAuthor's fields
        // directly.
        this.mAuthor = (null == author) ? new User() : author;
        this.mThumbPath = thumbPath;
        // A BitRate is always created here, even when rate and cdnUrls are null, so mBitRate is
        // never null after this constructor.
        this.mBitRate = new BitRate(rate, cdnUrls);
        this.mHasWatermark = hasWatermark;
        this.mStatus = status;
    }

    /**
     * Leaves thumbnail, task id and status at their defaults, gives the bit rate no CDN list, and
     * keeps mIsNew true.
     */
    public Video(String id, String rate, boolean hasWatermark) {
        this.mId = id;
        this.mBitRate = new BitRate(rate, null);
        this.mHasWatermark = hasWatermark;
        this.mAuthor = new User();
    }
}
