/*
 * Holds a move-effect timing value and an ordered list of effect points, and carries them between
 * components through an Android Parcel or Gson JSON. The parcel constructor reads fields in the
 * same order that writeToParcel writes them, and clone gives the copy its own list.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.MoveEffectPoint;

import app.publish.passthrough.MoveEffectInfoCreator;

import java.util.ArrayList;
import java.util.List;

public class MoveEffectInfo implements Parcelable, Cloneable {
    @SerializedName("moveFrameTime")
    public long mMoveFrameTime = 2200;
    @SerializedName("moveEffectPoints")
    public List<MoveEffectPoint> mMoveEffectPoints;

    public MoveEffectInfo() {
        // Starts with an empty list so a fresh instance can be appended to without a null check.
        mMoveEffectPoints = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mMoveFrameTime);
        dest.writeTypedList(this.mMoveEffectPoints);
    }

    @Override
    public MoveEffectInfo clone() {
        try {
            MoveEffectInfo clone = (MoveEffectInfo) super.clone();
            // Copies only the list container; the MoveEffectPoint elements are the same objects in
            // both instances, so mutating a point is seen by both.
            List<MoveEffectPoint> effectPointList = new ArrayList<>(mMoveEffectPoints);
            clone.mMoveEffectPoints = effectPointList;
            clone.mMoveFrameTime = mMoveFrameTime;
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<MoveEffectInfo> CREATOR = new MoveEffectInfoCreator();

    public MoveEffectInfo(Parcel in) {
        this.mMoveFrameTime = in.readLong();
        // Returns null if a null list was written, because writeTypedList marks a null list and
        // createTypedArrayList reproduces it.
        this.mMoveEffectPoints = in.createTypedArrayList(MoveEffectPoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
