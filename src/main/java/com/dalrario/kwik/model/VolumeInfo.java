/*
 * Carries two float volume levels, one for music and one for voice, between JSON keys and Parcels.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.base.model.VolumeInfoCreator;
import com.google.gson.annotations.SerializedName;

public final class VolumeInfo implements Parcelable {
    @SerializedName("musicVolume")
    public float mMusicVolume;

    @SerializedName("voiceVolume")
    public float mVoiceVolume;

    public static final Creator<VolumeInfo> CREATOR = new VolumeInfoCreator();

    public VolumeInfo() {
    }

    /**
     * Reads music volume first, then voice, matching writeToParcel. Both are floats, so swapping
     * the order would exchange the two levels without any error.
     */
    public VolumeInfo(Parcel in) {
        this.mMusicVolume = in.readFloat();
        this.mVoiceVolume = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.mMusicVolume);
        dest.writeFloat(this.mVoiceVolume);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
