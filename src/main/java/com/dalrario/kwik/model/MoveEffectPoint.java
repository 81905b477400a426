/*
 * Holds a start point (fromX, fromY) and an end point (toX, toY) as ints, mapped to JSON by Gson
 * and carried through a Parcel.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.MoveEffectPointCreator;
import com.google.gson.annotations.SerializedName;

public class MoveEffectPoint implements Parcelable {
    public static final Parcelable.Creator<MoveEffectPoint> CREATOR = new MoveEffectPointCreator();
    @SerializedName("fromX")
    public int mFromX;
    @SerializedName("fromY")
    public int mFromY;
    @SerializedName("toX")
    public int mToX;
    @SerializedName("toY")
    public int mToY;

    /**
     * The arguments map in order: (x1, y1) is the start point and (x2, y2) is the end point.
     */
    public MoveEffectPoint(int x1, int y1, int x2, int y2) {
        mFromX = x1;
        mFromY = y1;
        mToX = x2;
        mToY = y2;
    }

    public MoveEffectPoint(Parcel parcel) {
        // Reads the four ints in the order writeToParcel writes them.
        mFromX = parcel.readInt();
        mFromY = parcel.readInt();
        mToX = parcel.readInt();
        mToY = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mFromX);
        parcel.writeInt(mFromY);
        parcel.writeInt(mToX);
        parcel.writeInt(mToY);
    }
}
