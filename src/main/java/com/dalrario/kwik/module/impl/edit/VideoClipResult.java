/*
 * Clip range as start and end ints plus a thumbnail scroll offset. It is Gson-serializable under
 * the names startTime, endTime and thumbScrollX, and Parcelable in that same field order.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.edit.VideoClipResultCreator;

import com.google.gson.annotations.SerializedName;

public class VideoClipResult implements Parcelable {
  @SerializedName("startTime")
  public int mClipStartTime;

  @SerializedName("endTime")
  public int mClipEndTime;

  @SerializedName("thumbScrollX")
  public float mThumbScrollX;

  public VideoClipResult() {
  }


  /**
   * Copies all three fields in place, so one instance can be reused; from must not be null.
   */
  public void copyFrom(VideoClipResult from) {
    mClipStartTime = from.mClipStartTime;
    mClipEndTime = from.mClipEndTime;
    mThumbScrollX = from.mThumbScrollX;
  }

  /**
   * End minus start, so 1500 and 4000 give 2500. Nothing checks the order, so an end before the
   * start yields a negative duration.
   */
  public int getDuration() {
    return mClipEndTime - mClipStartTime;
  }

  @Override
  public String toString() {
    // Prints only the range, for example "[1500, 4000]", and leaves out the scroll offset.
    return "[" + mClipStartTime
            + ", " + mClipEndTime + "]";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mClipStartTime);
    out.writeInt(mClipEndTime);
    out.writeFloat(mThumbScrollX);
  }

  public static final Parcelable.Creator<VideoClipResult> CREATOR = new VideoClipResultCreator();

  public VideoClipResult(Parcel in) {
    this.mClipStartTime = in.readInt();
    this.mClipEndTime = in.readInt();
    this.mThumbScrollX = in.readFloat();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
