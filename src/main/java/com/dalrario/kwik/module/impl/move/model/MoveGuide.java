/*
 * Describes a move guide (id, name, cover and video URLs, width and height). It is filled from
 * JSON through Gson key names and passed between components as a Parcelable.
 */
package com.dalrario.kwik.module.impl.move.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.move.model.MoveGuideCreator;

public class MoveGuide implements Parcelable {

    /**
     * Gson matches these JSON keys, so the strings must stay as the data uses them even if the
     * Java field names change.
     */
    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;

    @SerializedName("coverUrl")
    public String mCoverUrl;

    @SerializedName("videoUrl")
    public String mVideoUrl;

    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;

    /**
     * The write order must equal the read order in the Parcel constructor; one mismatch shifts
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mCoverUrl);
        dest.writeString(mVideoUrl);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MoveGuide> CREATOR = new MoveGuideCreator();

    public MoveGuide(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mCoverUrl = in.readString();
        mVideoUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
    }

}
