/*
 * Carries the arguments for a hashtag page in two forms, as Gson-mapped JSON fields and as a
 * Parcelable, with CREATOR supplied by a separate creator class. The Parcel constructor and
 * writeToParcel must list the fields in the same order, or values land in the wrong fields.
 */
package com.dalrario.kwik.module.impl.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.tag.parcel.HashTagIntentParamsCreator;

public class HashTagIntentParams implements Parcelable {
    public static final Creator<HashTagIntentParams> CREATOR = new HashTagIntentParamsCreator();
    @SerializedName("tag_author_id")
    public String mAuthorId;
    @SerializedName("publishSource")
    public String mPublishSource;
    /**
     * Avatar, id and name start as empty strings when built with the no-arg constructor; the
     * Parcel constructor overwrites them with whatever was written, which may be null.
     */
    @SerializedName("tag_avatar")
    public String mTagAvatar = "";
    @SerializedName("tag_count")
    public int mTagCount;
    @SerializedName("tag_id")
    public String mTagId = "";
    @SerializedName("tag")
    public String mTagName = "";

    public HashTagIntentParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads name, id, count, avatar, author id and publish source in exactly the order
     * writeToParcel writes them.
     */
    public HashTagIntentParams(Parcel in) {
        this.mTagName = in.readString();
        this.mTagId = in.readString();
        this.mTagCount = in.readInt();
        this.mTagAvatar = in.readString();
        this.mAuthorId = in.readString();
        this.mPublishSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTagName);
        dest.writeString(this.mTagId);
        dest.writeInt(this.mTagCount);
        dest.writeString(this.mTagAvatar);
        dest.writeString(this.mAuthorId);
        dest.writeString(this.mPublishSource);
    }
}
