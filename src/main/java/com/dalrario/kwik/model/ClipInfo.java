/*
 * Holds the start and duration of the used part of a track, both 0 after the no-argument
 * constructor. It is parcelled as two longs, start then duration. For example, start 15000 and
 * duration 30000 cover the 15 to 45 second span.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.ClipInfoCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The piece of a music track that is used, in milliseconds.
 */
public class ClipInfo implements Parcelable {
  @SerializedName(value = "startTime")
  public long mStartTime;

  @SerializedName(value = "duration")
  public long mDuration;

  public static final Creator<ClipInfo> CREATOR = new ClipInfoCreator();

  public ClipInfo() {
  }

  public ClipInfo(Parcel in) {
    this.mStartTime = in.readLong();
    this.mDuration = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.mStartTime);
    dest.writeLong(this.mDuration);
  }
}
