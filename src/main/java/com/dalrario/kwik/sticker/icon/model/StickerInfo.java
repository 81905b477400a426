/*
 * Holds the id, type, image URI and size of one sticker image, mapped to JSON keys by Gson and
 * carried as a Parcel. Two transient flags track on-screen state only. writeToParcel and the
 * Parcel constructor move the same five fields in the same order.
 */
package com.dalrario.kwik.sticker.icon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import sticker.icon.model.StickerInfoCreator;

public final class StickerInfo implements Parcelable {
    public StickerInfo() {
        // A Gson load through this no-arg constructor keeps type 1 when the JSON has no "type"
        // key. The Parcel constructor skips this and takes the parceled value.
        mType = 1;
    }

    @SerializedName("id")
    public String mId;

    @SerializedName("type")
    public int mType;

    @SerializedName("image")
    public String mImageUri;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    // Runtime-only state, neither serialized nor parceled.
    public transient boolean mVisible = true;

    public transient boolean mSelected = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.mImageUri);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
    }

    /**
     * Field initializers still run here, so an unparceled copy starts visible and unselected
     * whatever the source's flags were.
     */
    public StickerInfo(Parcel in) {
        this.mId = in.readString();
        this.mType = in.readInt();
        this.mImageUri = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
    }

    public static final Creator<StickerInfo> CREATOR = new StickerInfoCreator();
}
