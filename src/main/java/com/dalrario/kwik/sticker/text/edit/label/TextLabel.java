/*
 * Describes a text label built either from a resource id (type 1) or from a shape and a color list
 * (type 2). It is mapped to JSON by Gson and passed as a Parcel. equals and hashCode use all six
 * fields and compare mColors by content, and clone copies the object field by field.
 */
package com.dalrario.kwik.sticker.text.edit.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.sticker.label.model.TextLabelCreator;
import app.activity.pagestats.ErrorReporter;

import java.util.Arrays;
import java.util.Objects;

public class TextLabel implements Parcelable, Cloneable {

    public TextLabel(int id, int thumbResourceId, int resourceId) {
        this.mId = id;
        this.mThumbResourceId = thumbResourceId;
        this.mResourceId = resourceId;
        // Labels built this way leave mShape 0 and mColors null. They still compare and hash
        // consistently, since Arrays.equals(null, null) is true and Arrays.hashCode(null) is 0.
        this.mType = 1;
    }

    public TextLabel(int id, int thumbResourceId, int shape, int[] colors) {
        this.mId = id;
        this.mThumbResourceId = thumbResourceId;
        this.mType = 2;
        this.mShape = shape;
        // The array is copied so later changes to the caller's array do not reach the label. A
        // null colors argument throws NullPointerException here.
        this.mColors = Arrays.copyOf(colors, colors.length);
    }

    @SerializedName("id")
    public int mId;

    @SerializedName("type")
    public int mType;

    @SerializedName("resourceId")
    public int mResourceId;

    @SerializedName("thumbResourceId")
    public int mThumbResourceId;

    @SerializedName("shape")
    public int mShape;

    @SerializedName("colors")
    public int[] mColors;

    // Two labels are considered equal when the fields used by hashCode match.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLabel)) {
            return false;
        }
        TextLabel other = (TextLabel) o;
        return mId == other.mId && mType == other.mType && mResourceId == other.mResourceId
                && mThumbResourceId == other.mThumbResourceId && mShape == other.mShape
                && Arrays.equals(mColors, other.mColors);
    }

    @Override
    public int hashCode() {
        // For example, two type-2 labels with the same id, resources and shape and colors {1, 2}
        // hash alike even when they hold different array instances.
        return 31 * Objects.hash(mId, mType, mResourceId, mThumbResourceId, mShape)
                + Arrays.hashCode(mColors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mType);
        dest.writeInt(this.mResourceId);
        dest.writeInt(this.mThumbResourceId);
        dest.writeInt(this.mShape);
        // writeIntArray records a null array as length -1, and createIntArray turns that back into
        // null.
        dest.writeIntArray(this.mColors);
    }

    @Override
    public TextLabel clone() {
        try {
            // Object.clone copies field values, so the clone shares the same mColors array with
            // this label.
            return (TextLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            // On this path the exception is reported and the caller receives null.
            return null;
        }
    }

    public TextLabel(Parcel in) {
        this.mId = in.readInt();
        this.mType = in.readInt();
        this.mResourceId = in.readInt();
        this.mThumbResourceId = in.readInt();
        this.mShape = in.readInt();
        this.mColors = in.createIntArray();
    }

    public static final Creator<TextLabel> CREATOR = new TextLabelCreator();
}
