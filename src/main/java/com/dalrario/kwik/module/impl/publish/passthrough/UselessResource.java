/*
 * Names a file path together with an opportunity code and a delay, as immutable values passed by
 * Parcel or Gson.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.publish.passthrough.UselessResourceCreator;

public class UselessResource implements Parcelable {
    @SerializedName("opportunity")
    public final int mOpportunity;
    @SerializedName("delay")
    public final long mDelay;
    @SerializedName("filePath")
    public final String mFilePath;

    /**
     * Only the path comes from the caller; opportunity is always 5 and delay always 0 for objects
     * built here.
     */
    public UselessResource(String filePath) {
        mOpportunity = 5;
        mDelay = 0;
        mFilePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mOpportunity);
        dest.writeLong(this.mDelay);
        dest.writeString(this.mFilePath);
    }

    /**
     * Fields are final, so each must be assigned exactly once here, read as int, long, then string
     * to match writeToParcel.
     */
    public UselessResource(Parcel in) {
        this.mOpportunity = in.readInt();
        this.mDelay = in.readLong();
        this.mFilePath = in.readString();
    }

    public static final Parcelable.Creator<UselessResource> CREATOR = new UselessResourceCreator();
}
