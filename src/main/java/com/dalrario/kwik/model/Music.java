/*
 * Describes a music track: server fields mapped by Gson, plus a sub-type, an extra string and a
 * local id. Equality and hashing use only id, type, extra and url, so two tracks with different
 * names or durations can still be equal, while sorting goes by name. copyFrom, clone and the
 * Parcel round trip each carry all thirteen fields.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.feed.model.MusicCreator;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 音乐。
 */
public class Music implements Parcelable, Cloneable, Comparable<Music> {

    public static final Creator<Music> CREATOR = new MusicCreator();
    /**
     * 音乐标识符。
     */
    @SerializedName("id")
    public String mId;
    /**
     * 音乐类型。
     */
    @SerializedName("type")
    public int mType;
    /**
     * 子类型
     */
    public int mSubType;
    /**
     * 音乐名称。
     */
    @SerializedName("name")
    public String mName;
    /**
     * 音乐地址。
     */
    @SerializedName("url")
    public String mUrl;
    /**
     * 歌词地址。
     */
    @SerializedName("lrc")
    public String mLrcUrl;
    /**
     * 歌手。
     */
    @SerializedName("artist")
    public String mArtist;
    /**
     * 歌手头像。
     */
    @SerializedName("avatar_url")
    public String mAvatarUrl;
    /**
     * 时长
     */
    @SerializedName("duration")
    public long mDuration;

    @SerializedName("desc")
    public String mDescription;

    @SerializedName("has_favorite")
    public boolean mHasFavorite;

    public String mExtra = "";

    /**
     * Stays -1 until setLocalId assigns an id.
     */
    public long mLocalId = -1;

    public Music() {
    }

    public void setLocalId(long localId) {
        mLocalId = localId;
    }

    public void copyFrom(Music music) {
        // Copies every field, including mLocalId; the strings are shared by reference. The source
        // must not be null.
        mId = music.mId;
        mType = music.mType;
        mSubType = music.mSubType;
        mName = music.mName;
        mUrl = music.mUrl;
        mLrcUrl = music.mLrcUrl;
        mArtist = music.mArtist;
        mAvatarUrl = music.mAvatarUrl;
        mDuration = music.mDuration;
        mDescription = music.mDescription;
        mHasFavorite = music.mHasFavorite;
        mExtra = music.mExtra;
        mLocalId = music.mLocalId;
    }

    /**
     * 比较两个音乐是否相同，id, type, extra, url 有一个不同，音乐就不同
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Music)) {
            return false;
        }

        Music another = (Music) obj;
        // Objects.equals boxes the int mType on both sides and compares the values. A null id,
        // extra or url matches only another null.
        return Objects.equals(mId, another.mId)
                && Objects.equals(mType, another.mType)
                && Objects.equals(mExtra, another.mExtra)
                && Objects.equals(mUrl, another.mUrl);
    }

    /**
     * 计算哈希值，由 id, type, extra, url 决定
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mType, mExtra, mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The boolean is written as 1 or 0. The Parcel constructor must read the fields in this
        // same order.
        parcel.writeString(mId);
        parcel.writeInt(mType);
        parcel.writeInt(mSubType);
        parcel.writeString(mName);
        parcel.writeString(mUrl);
        parcel.writeString(mLrcUrl);
        parcel.writeString(mArtist);
        parcel.writeString(mAvatarUrl);
        parcel.writeLong(mDuration);
        parcel.writeString(mDescription);
        parcel.writeInt(mHasFavorite ? 1 : 0);
        parcel.writeString(mExtra);
        parcel.writeLong(mLocalId);
    }

    @Override
    public int compareTo(Music music) {
        // Orders by name with null names first. A null name against "A" gives -1, two null names
        // give 0, and two non-null names use String.compareTo, which is case-sensitive.
        if (mName == null && music.mName == null) {
            return 0;
        }

        if (mName != null && music.mName != null) {
            return mName.compareTo(music.mName);
        }

        if (mName != null) {
            return 1;
        }

        return -1;
    }

    @Override
    public Music clone() {
        Music music;
        try {
            // super.clone copies every field one by one. All fields are primitives or strings, so
            // the copy holds no mutable objects shared with the original.
            music = (Music) super.clone();
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
            Parcel parcel = Parcel.obtain();
            writeToParcel(parcel, 0);
            music = new Music(parcel);
        }

        return music;
    }

    public Music(Parcel parcel) {
        mId = parcel.readString();
        mType = parcel.readInt();
        mSubType = parcel.readInt();
        mName = parcel.readString();
        mUrl = parcel.readString();
        mLrcUrl = parcel.readString();
        mArtist = parcel.readString();
        mAvatarUrl = parcel.readString();
        mDuration = parcel.readLong();
        mDescription = parcel.readString();
        // Any non-zero int reads back as true.
        mHasFavorite = parcel.readInt() != 0;
        mExtra = parcel.readString();
        mLocalId = parcel.readLong();
    }

}
