/*
 * Groups seven RateUrlItem slots, parsed by Gson and passed through a Parcel: low, middle and
 * high, a gif, and watermarked low, middle and high. Any slot may be null.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.MultipleRateCreator;
import com.google.gson.annotations.SerializedName;

public class MultipleRate implements Parcelable {

    public static final Creator<MultipleRate> CREATOR = new MultipleRateCreator();
    @SerializedName("low")
    public RateUrlItem mLow;
    @SerializedName("middle")
    public RateUrlItem mMiddle;
    @SerializedName("high")
    public RateUrlItem mHigh;
    @SerializedName("gif")
    public RateUrlItem mGif;
    @SerializedName("lowWithWaterMark")
    public RateUrlItem mLowWithWatermark;
    @SerializedName("middleWithWaterMark")
    public RateUrlItem mMiddleWithWatermark;
    @SerializedName("highWithWaterMark")
    public RateUrlItem mHighWithWatermark;

    public MultipleRate(Parcel parcel) {
        // Reads each slot with RateUrlItem's class loader, in exactly the order writeToParcel
        // writes them. Reordering either side shifts every later field.
        mLow = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mMiddle = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mHigh = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mGif = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mLowWithWatermark = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mMiddleWithWatermark = parcel.readParcelable(RateUrlItem.class.getClassLoader());
        mHighWithWatermark = parcel.readParcelable(RateUrlItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records each item's class before its data and writes a null marker for
        // an empty slot, which readParcelable turns back into null.
        parcel.writeParcelable(mLow, flags);
        parcel.writeParcelable(mMiddle, flags);
        parcel.writeParcelable(mHigh, flags);
        parcel.writeParcelable(mGif, flags);
        parcel.writeParcelable(mLowWithWatermark, flags);
        parcel.writeParcelable(mMiddleWithWatermark, flags);
        parcel.writeParcelable(mHighWithWatermark, flags);
    }
}
