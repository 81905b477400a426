package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.UgcSoundCreator;
import f.g.f.a.c_2;

public class UgcSound implements Parcelable {
    @c_2("ugc_sound_id")
    public String mId;

    @c_2("author_name")
    public String mAuthorName;

    @c_2("cover")
    public CDNUrl[] mCoverCdnUrls;

    // 不写入 Parcel
    @c_2("url")
    public String mUrl;

    public static final Creator<UgcSound> CREATOR = new UgcSoundCreator();

    public UgcSound() {
    }

    /**
     * Only id, author name and covers are carried, so mUrl is null in a copy rebuilt from a
     * parcel. Keep this order in step with writeToParcel.
     */
    public UgcSound(Parcel in) {
        this.mId = in.readString();
        this.mAuthorName = in.readString();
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
