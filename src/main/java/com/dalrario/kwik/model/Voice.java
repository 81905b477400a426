/*
 * Holds a voice clip's URL and duration, mapped from JSON keys and copied through Parcels as a
 * string followed by a long.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.base.model.VoiceCreator;
import com.google.gson.annotations.SerializedName;

public class Voice implements Parcelable {
    public static final Parcelable.Creator<Voice> CREATOR = new VoiceCreator();
    @SerializedName("url")
    public String mUrl;
    @SerializedName("duration")
    public long mDuration;

    /**
     * Reads URL then duration, the order writeToParcel uses. This is the only constructor.
     */
    public Voice(Parcel in) {
        this.mUrl = in.readString();
        this.mDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUrl);
        dest.writeLong(this.mDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
