/*
 * Describes the author of an original sound, carrying avatar URL, user id, name and follow status
 * between JSON keys and Parcels. Its only constructor reads a Parcel, so in code it can only be
 * built from a Parcel.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.UgcSoundAuthorCreator;
import com.google.gson.annotations.SerializedName;

/**
 * 原声作者
 */
public final class UgcSoundAuthor implements Parcelable {
    @SerializedName("headurl")
    public String mAvatarUrl;

    @SerializedName("user_id")
    public String mUserId;

    @SerializedName("user_name")
    public String mUserName;

    @SerializedName("followStatus")
    public int mFollowStatus;

    /**
     * Reads the three strings and then the int in the same order writeToParcel writes them;
     * changing one side without the other corrupts every later field.
     */
    public UgcSoundAuthor(Parcel in) {
        this.mAvatarUrl = in.readString();
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        this.mFollowStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAvatarUrl);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserName);
        dest.writeInt(this.mFollowStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR sits after the methods here; Android locates it by name, not position.
     */
    public static final Creator<UgcSoundAuthor> CREATOR = new UgcSoundAuthorCreator();
}
