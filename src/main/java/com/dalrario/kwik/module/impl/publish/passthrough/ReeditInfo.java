/*
 * Holds three string fields read and written in the same fixed order for Parcel transfer, with
 * Gson names for JSON.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.publish.passthrough.ReeditInfoCreator;

public class ReeditInfo implements Parcelable {
    @SerializedName("photoId")
    public String mPhotoId;
    @SerializedName("authorId")
    public String mAuthorId;
    @SerializedName("authorName")
    public String mAuthorName;

    public static final Parcelable.Creator<ReeditInfo> CREATOR = new ReeditInfoCreator();

    public ReeditInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip because writeString and readString both handle null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPhotoId);
        dest.writeString(this.mAuthorId);
        dest.writeString(this.mAuthorName);
    }

    /**
     * Reads in the same order as writeToParcel; reordering either side would shift values into the
     * wrong fields.
     */
    public ReeditInfo(Parcel in) {
        this.mPhotoId = in.readString();
        this.mAuthorId = in.readString();
        this.mAuthorName = in.readString();
    }
}
