package com.dalrario.kwik.module.impl.move.model;

import android.os.Parcel;
import android.os.Parcelable;

import core.json.bind.annotation.JsonField;
import app.move.model.MoveGuideCreator;

public class MoveGuide implements Parcelable {

    /**
     * Fields are bound from JSON by these keys. Renaming a key, not the field, changes what gets
     * parsed.
     */
    @JsonField("id")
    public String mId;
    @JsonField("name")
    public String mName;

    @JsonField("coverUrl")
    public String mCoverUrl;

    @JsonField("videoUrl")
    public String mVideoUrl;

    @JsonField("width")
    public int mWidth;
    @JsonField("height")
    public int mHeight;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. The four strings come first, then width and
        // height as ints.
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
