/*
 * Speed edit step that records two frame times, preFrameTime and frameTime, alongside the speed
 * type.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.moveeffect.parcel.step.SpeedEditStepCreator;
import com.google.gson.annotations.SerializedName;

public class SpeedEditStep extends PeldaLiaStep implements Parcelable {

    public SpeedEditStep(long preFrameTime, long frameTime){
        super(TYPE_SPEED);
        mPreFrameTime = preFrameTime;
        mFrameTime = frameTime;
    }

    @SerializedName(value = "preFrameTime")
    public long mPreFrameTime;

    @SerializedName(value = "frameTime")
    public long mFrameTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base type string is written first, and the parcel constructor reads it first through
        // super(in). Both longs must therefore stay after it, in this order.
        super.writeToParcel(dest, flags);
        dest.writeLong(mPreFrameTime);
        dest.writeLong(mFrameTime);
    }


    public static final Parcelable.Creator<SpeedEditStep> CREATOR = new SpeedEditStepCreator();

    public SpeedEditStep(Parcel in) {
        super(in);
        mPreFrameTime = in.readLong();
        mFrameTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
