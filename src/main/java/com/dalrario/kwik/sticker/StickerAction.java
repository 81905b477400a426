/*
 * Holds one sticker's saved placement (type, id, center, rotation, scale, base size and a
 * start/end time window). Gson writes it to JSON under the SerializedName keys, and it travels
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. The transient canvas size is skipped by Gson and is not
 * written to the parcel. clone gives a shallow field-by-field copy, canvas size included.
 */
package com.dalrario.kwik.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import app.activity.pagestats.ErrorReporter;
import app.common.feature.sticker.StickerCreator;
import com.google.gson.annotations.SerializedName;

public class StickerAction implements Parcelable, Cloneable {
    @SerializedName("type")
    public final String mType;
    @SerializedName("id")
    public String mId;
    @SerializedName("centerX")
    public float mCenterX;
    @SerializedName("centerY")
    public float mCenterY;
    @SerializedName("rotation")
    public float mRotation;
    @SerializedName("scale")
    public float mScale = 1f;
    @SerializedName("baseWidth")
    public int mBaseWidth;
    @SerializedName("baseHeight")
    public int mBaseHeight;
    @SerializedName("startTime")
    public double mStartTime = -1;
    @SerializedName("endTime")
    public double mEndTime = -1;
    /**
     * The size of the layer the center is given in, kept by Sticker.setBounds; a clone carries it,
     * so a copy drawn on a layer of another size keeps its place. Not saved.
     */
    public transient int mCanvasWidth;
    public transient int mCanvasHeight;

    public StickerAction(String type) {
        mType = type;
    }

    @Override
    public StickerAction clone() {
        try {
            // Because the class implements Cloneable, Object.clone copies every field, including
            // the final mType and the transient canvas size, without throwing; the catch reports
            // the error and returns null only if that ever fails.
            return (StickerAction) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Android looks up a static field named exactly CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<StickerAction> CREATOR = new StickerCreator();

    /**
     * Reads must follow writeToParcel's order field for field; adding a field in only one of the
     * two shifts every later read. The canvas size is not in the parcel, so it comes back as 0.
     */
    public StickerAction(Parcel parcel) {
        mType = parcel.readString();
        mId = parcel.readString();
        mCenterX = parcel.readFloat();
        mCenterY = parcel.readFloat();
        mRotation = parcel.readFloat();
        mScale = parcel.readFloat();
        mBaseWidth = parcel.readInt();
        mBaseHeight = parcel.readInt();
        mStartTime = parcel.readDouble();
        mEndTime = parcel.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mId);
        dest.writeFloat(mCenterX);
        dest.writeFloat(mCenterY);
        dest.writeFloat(mRotation);
        dest.writeFloat(mScale);
        dest.writeInt(mBaseWidth);
        dest.writeInt(mBaseHeight);
        dest.writeDouble(mStartTime);
        dest.writeDouble(mEndTime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }
}
