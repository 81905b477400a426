/*
 * Holds six per-user counts parsed by Gson from the SerializedName keys and parceled as six ints
 * in a fixed order.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.entity.UserOwnerCountCreator;

public class UserOwnerCount implements Parcelable {
    public static final Parcelable.Creator<UserOwnerCount> CREATOR = new UserOwnerCountCreator();
    @SerializedName("fan")
    public int mFan;
    @SerializedName("like")
    public int mLike;
    @SerializedName("photo")
    public int mPhoto;
    @SerializedName("follow")
    public int mFollow;
    @SerializedName("photo_public")
    public int mPublicPhoto;
    @SerializedName("photo_private")
    public int mPrivatePhoto;

    public UserOwnerCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // UserOwnerCount(Parcel) must read the six ints in this same order. A count whose JSON key
        // is missing keeps the int default of 0.
        dest.writeInt(this.mFan);
        dest.writeInt(this.mLike);
        dest.writeInt(this.mPhoto);
        dest.writeInt(this.mFollow);
        dest.writeInt(this.mPublicPhoto);
        dest.writeInt(this.mPrivatePhoto);
    }

    public UserOwnerCount(Parcel in) {
        this.mFan = in.readInt();
        this.mLike = in.readInt();
        this.mPhoto = in.readInt();
        this.mFollow = in.readInt();
        this.mPublicPhoto = in.readInt();
        this.mPrivatePhoto = in.readInt();
    }
}
