/*
 * Holds extra photo data: last online time and distance as strings from the server, plus a nested
 * DailySelection. Gson reads it from JSON, and it is copied through Android parcels.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.PhotoExtCreator;
import com.google.gson.annotations.SerializedName;

public final class PhotoExt implements Parcelable {
  @SerializedName(value = "lastOnlineTime")
  public String mLastOnlineTime;
  @SerializedName(value = "distance")
  public String mDistance;
  @SerializedName(value = "dailySelection")
  public DailySelection mDailySelection;

  public static final Creator<PhotoExt> CREATOR = new PhotoExtCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mLastOnlineTime);
    dest.writeString(this.mDistance);
    // writeParcelable records the DailySelection's class name, and a null value round-trips as
    // null.
    dest.writeParcelable(this.mDailySelection, flags);
  }

  public PhotoExt(Parcel in) {
    this.mLastOnlineTime = in.readString();
    this.mDistance = in.readString();
    // DailySelection's class loader lets readParcelable resolve the nested type named in the
    // parcel.
    this.mDailySelection = in.readParcelable(DailySelection.class.getClassLoader());
  }
}
