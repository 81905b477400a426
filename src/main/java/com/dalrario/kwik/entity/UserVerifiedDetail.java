/*
 * Gson model of a single int "type", parcelled as that one int.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.UserVerifiedDetailCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The kind of verification a user has; types 2 and 3 count as verified creators.
 */
public class UserVerifiedDetail implements Parcelable {
  @SerializedName("type")
  public int mType;

  public static final Parcelable.Creator<UserVerifiedDetail> CREATOR = new UserVerifiedDetailCreator();

  /**
   * Reads the single int that writeToParcel writes.
   */
  public UserVerifiedDetail(Parcel in) {
    this.mType = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mType);
  }
}
