/*
 * Describes a group of operation feeds with its group id, position and repeat count. Gson parses
 * it from JSON, and it is copied through Android parcels.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.OperationContentCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationContent implements Parcelable {
  @SerializedName(value = "groupId")
  public String mGroupId;
  @SerializedName(value = "position")
  public int mPosition;
  @SerializedName(value = "times")
  public int mTimes;
  @SerializedName(value = "operations")
  public List<Feed> mOperations;

  /**
   * Neither index is written to the parcel, so a copy made from a parcel starts both at 0.
   */
  public int mStartIndex = 0;
  public int mEndIndex = 0;

  public static final Creator<OperationContent> CREATOR = new OperationContentCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mGroupId);
    dest.writeInt(this.mPosition);
    dest.writeInt(this.mTimes);
    dest.writeTypedList(this.mOperations);
  }

  /**
   * Reads the id, the two ints and the Feed list in writeToParcel's order. A mismatch would shift
   * every later value.
   */
  public OperationContent(Parcel in) {
    this.mGroupId = in.readString();
    this.mPosition = in.readInt();
    this.mTimes = in.readInt();
    this.mOperations = in.createTypedArrayList(Feed.CREATOR);
  }
}
