/*
 * Holds a user-made sound's id, author name and cover URLs, mapped from JSON keys and copied
 * through Parcels. Only three of its four fields cross a Parcel, so an unparcelled copy always has
 * mUrl null.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.UgcSoundCreator;
import com.google.gson.annotations.SerializedName;

public class UgcSound implements Parcelable {
    @SerializedName("ugc_sound_id")
    public String mId;

    @SerializedName("author_name")
    public String mAuthorName;

    @SerializedName("cover")
    public CDNUrl[] mCoverCdnUrls;

    // 不写入 Parcel
    @SerializedName("url")
    public String mUrl;

    public static final Creator<UgcSound> CREATOR = new UgcSoundCreator();

    public UgcSound() {
    }

    /**
     * Reads id, author name, then covers, the order writeToParcel uses.
     */
    public UgcSound(Parcel in) {
        this.mId = in.readString();
        this.mAuthorName = in.readString();
        // A null cover array written by writeTypedArray comes back as null here.
        this.mCoverCdnUrls = in.createTypedArray(CDNUrl.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mAuthorName);
        dest.writeTypedArray(this.mCoverCdnUrls, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
