/*
 * Describes a user-created sound: a has-sound flag, its id, author name and avatar, and an array
 * of cover URLs, carried by Parcel or Gson. Writer and parcel constructor keep the same field
 * order.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.CDNUrl;

import app.publish.passthrough.UgcParamsCreator;

public class UgcParams implements Parcelable {
    @SerializedName("hasUgcSound")
    public boolean mHasUgcSound;
    @SerializedName("ugcSoundId")
    public String mSoundPhotoId;
    @SerializedName("ugcAuthorUrl")
    public String mSoundAuthorAvatar;
    @SerializedName("ugcSoundAuthorName")
    public String mSoundAuthorName;
    @SerializedName("ugcSoundCover")
    public CDNUrl[] mUgcSoundCover;

    public UgcParams() {
    }

    public static final Parcelable.Creator<UgcParams> CREATOR = new UgcParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no direct boolean write here, so the flag is stored as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(mHasUgcSound ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSoundPhotoId);
        dest.writeString(this.mSoundAuthorAvatar);
        dest.writeString(this.mSoundAuthorName);
        // writeTypedArray writes only each element's content, not its class, so the reader must
        // supply CDNUrl.CREATOR to rebuild the elements.
        dest.writeTypedArray(this.mUgcSoundCover, flags);
    }

    public UgcParams(Parcel in) {
        // Only a byte equal to 1 reads as true, matching the writer.
        this.mHasUgcSound = in.readByte() == 1;
        this.mSoundPhotoId = in.readString();
        this.mSoundAuthorAvatar = in.readString();
        this.mSoundAuthorName = in.readString();
        // A null array written above comes back as null.
        this.mUgcSoundCover = in.createTypedArray(CDNUrl.CREATOR);
    }
}
