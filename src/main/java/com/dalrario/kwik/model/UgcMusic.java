/*
 * Carries one user-made music entry between JSON, filled by the SerializedName keys, and Android
 * Parcels. The Parcel constructor reads the ten fields back in exactly the order writeToParcel
 * writes them, so the two methods must always change together. The cover array is parcelled
 * through CDNUrl's own creator, and the local-video flag travels as a single byte.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.UgcMusicCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable holder for a user-made music entry. JSON keys come from the SerializedName annotations, so
 * renaming a field does not change its key.
 */
public final class UgcMusic implements Parcelable {
    @SerializedName("sourcePhotoId")
    public String mSoundPhotoId;

    @SerializedName("soundAuthorName")
    public String mSoundAuthorName;

    @SerializedName("soundAuthorAvatar")
    public String mSoundAuthorAvatar;

    @SerializedName("ugcSoundCover")
    public CDNUrl[] mUgcSoundCover;

    @SerializedName("localVideoPath")
    public String mLocalVideoPath;

    @SerializedName("isLocalVideo")
    public boolean mIsLocalVideo;

    @SerializedName("ugcMusicCover")
    public String mUgcMusicCover;

    @SerializedName("photoUrl")
    public String mPhotoUrl;

    @SerializedName("userId")
    public String mSoundAuthorId;

    @SerializedName("followStatus")
    public int mFollowStatus;

    /**
     * Android finds this public static field by its name to rebuild instances from a Parcel; the
     * creator object itself is a separate class.
     */
    public static final Creator<UgcMusic> CREATOR = new UgcMusicCreator();

    public UgcMusic() {
    }

    /**
     * Each read must match the type and position of the matching write below; swapping any two
     * reads shifts every later value onto the wrong field.
     */
    public UgcMusic(Parcel in) {
        this.mSoundPhotoId = in.readString();
        this.mSoundAuthorName = in.readString();
        this.mSoundAuthorAvatar = in.readString();
        // createTypedArray gives back null when writeTypedArray was given a null array, so a
        // missing cover survives the round trip as null.
        this.mUgcSoundCover = in.createTypedArray(CDNUrl.CREATOR);
        this.mLocalVideoPath = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever emits 1 for true and 0 for
        // false.
        this.mIsLocalVideo = in.readByte() != 0;
        this.mUgcMusicCover = in.readString();
        this.mPhotoUrl = in.readString();
        this.mSoundAuthorId = in.readString();
        this.mFollowStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSoundPhotoId);
        dest.writeString(this.mSoundAuthorName);
        dest.writeString(this.mSoundAuthorAvatar);
        dest.writeTypedArray(this.mUgcSoundCover, flags);
        dest.writeString(this.mLocalVideoPath);
        dest.writeByte((byte) (this.mIsLocalVideo ? 1 : 0));
        dest.writeString(this.mUgcMusicCover);
        dest.writeString(this.mPhotoUrl);
        dest.writeString(this.mSoundAuthorId);
        dest.writeInt(this.mFollowStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
