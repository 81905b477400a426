/*
 * Parcelable carrying a follow type and a source string, written and read back in that order.
 */
package com.dalrario.kwik.module.impl.follow;

import android.os.Parcel;
import android.os.Parcelable;

import app.follow.params.FollowIntentParamsCreator;

public class FollowIntentParams implements Parcelable {
  public int followType;
  /**
   * Starts empty for the no-argument constructor. The Parcel constructor may replace it with null
   * if null was written.
   */
  public String source = "";

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(followType);
    out.writeString(source);
  }

  public static final Parcelable.Creator<FollowIntentParams> CREATOR = new FollowIntentParamsCreator();

  public FollowIntentParams(Parcel in) {
    this.followType = in.readInt();
    this.source = in.readString();
  }

  public FollowIntentParams() {
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
