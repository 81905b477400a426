/*
 * Describes one mosaic region by its center and size as ratios and by a start and end time. Gson
 * maps it to JSON, and a Parcel can carry it. Identity rests only on mId, which is the creation
 * time in milliseconds. So equals and hashCode ignore position, size and timing, and a clone or a
 * parceled copy stays equal to its source.
 */
package com.dalrario.kwik.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.mosaic.MosaicActionCreator;
import app.activity.pagestats.ErrorReporter;
import app.util.HashBuilder;

public final class MosaicAction implements Parcelable, Cloneable {
    public static final Creator<MosaicAction> CREATOR = new MosaicActionCreator();
    @SerializedName("centerX")
    public float mCenterXRatio;
    @SerializedName("centerY")
    public float mCenterYRatio;
    @SerializedName("endTime")
    public double mEndTime;
    @SerializedName("id")
    public final long mId;
    @SerializedName("mosaicHeight")
    public float mMosaicHeightRatio;
    @SerializedName("mosaicWidth")
    public float mMosaicWidthRatio;
    @SerializedName("startTime")
    public double mStartTime;

    /**
     * Two actions built in the same millisecond get the same id, so they compare equal even when
     * their regions differ.
     */
    public MosaicAction() {
        this.mId = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MosaicAction) || ((MosaicAction) obj).mId != this.mId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so hashCode agrees with equals.
        HashBuilder builder = HashBuilder.create();
        builder.add(this.mId);
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out the id and the times, so two printed actions can look identical yet differ.
        return "centerX = " + this.mCenterXRatio + " centerY = " + this.mCenterYRatio + " width = " + this.mMosaicWidthRatio + " height = " + this.mMosaicHeightRatio;
    }

    public MosaicAction(Parcel in) {
        // Id, center and size ratios, then start and end times, are parceled.
        this.mId = in.readLong();
        this.mCenterXRatio = in.readFloat();
        this.mCenterYRatio = in.readFloat();
        this.mMosaicWidthRatio = in.readFloat();
        this.mMosaicHeightRatio = in.readFloat();
        this.mStartTime = in.readDouble();
        this.mEndTime = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeFloat(this.mCenterXRatio);
        dest.writeFloat(this.mCenterYRatio);
        dest.writeFloat(this.mMosaicWidthRatio);
        dest.writeFloat(this.mMosaicHeightRatio);
        dest.writeDouble(this.mStartTime);
        dest.writeDouble(this.mEndTime);
    }

    @Override
    public MosaicAction clone() {
        try {
            // Object.clone makes a shallow field copy that keeps mId, so the clone equals this
            // action. The catch runs only if cloning is refused, and then the error is reported
            // and null is returned.
            return (MosaicAction) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }
}
