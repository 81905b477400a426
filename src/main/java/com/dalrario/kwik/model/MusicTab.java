/*
 * A music tab with a numeric id, a name, a string type and a list of Channel entries, parsed by
 * Gson and passed through a Parcel.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.MusicTabCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicTab implements Parcelable {

    public static final Parcelable.Creator<MusicTab> CREATOR = new MusicTabCreator();
    @SerializedName("id")
    public long mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("type")
    public String mType;
    @SerializedName("channels")
    public List<Channel> mChannels;

    public MusicTab(Parcel parcel) {
        mId = parcel.readLong();
        mName = parcel.readString();
        mType = parcel.readString();
        // createTypedArrayList rebuilds each Channel with Channel.CREATOR, matching
        // writeTypedList, and gives null if a null list was written.
        mChannels = parcel.createTypedArrayList(Channel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mId);
        parcel.writeString(mName);
        parcel.writeString(mType);
        parcel.writeTypedList(mChannels);
    }
}
