package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.UgcMusicCreator;
import f.g.f.a.c_2;

/**
 * Parcelable holder for a user-made music entry. JSON keys come from the c_2 annotations, so
 * renaming a field does not change its key.
 */
public final class UgcMusic implements Parcelable {
    /**
     * The key "sourcePhotoId" differs from the field name, as "userId" does for mSoundAuthorId.
     */
    @c_2("sourcePhotoId")
    public String mSoundPhotoId;

    @c_2("soundAuthorName")
    public String mSoundAuthorName;

    @c_2("soundAuthorAvatar")
    public String mSoundAuthorAvatar;

    @c_2("ugcSoundCover")
    public CDNUrl[] mUgcSoundCover;

    @c_2("localVideoPath")
    public String mLocalVideoPath;

    @c_2("isLocalVideo")
    public boolean mIsLocalVideo;

    @c_2("ugcMusicCover")
    public String mUgcMusicCover;

    @c_2("photoUrl")
    public String mPhotoUrl;

    @c_2("userId")
    public String mSoundAuthorId;

    @c_2("followStatus")
    public int mFollowStatus;

    public static final Creator<UgcMusic> CREATOR = new UgcMusicCreator();

    public UgcMusic() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both.
     */
    public UgcMusic(Parcel in) {
        this.mSoundPhotoId = in.readString();
        this.mSoundAuthorName = in.readString();
        this.mSoundAuthorAvatar = in.readString();
        // A null cover array comes back as null, not empty.
        this.mUgcSoundCover = in.createTypedArray(CDNUrl.CREATOR);
        this.mLocalVideoPath = in.readString();
        // Stored as one byte: true writes 1, and any nonzero byte reads back as true.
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
