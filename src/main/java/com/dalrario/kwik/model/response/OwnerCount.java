/*
 * Holds a user's six counters, read by Gson and passed between components as a Parcelable of six
 * ints.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.response.OwnerCountCreator;
import com.google.gson.annotations.SerializedName;

/**
 * A user's counters: fans, follows, likes and photos (public and private).
 */
public class OwnerCount implements Parcelable {
  @SerializedName(value = "fan")
  public int mFan;

  @SerializedName(value = "follow")
  public int mFollow;

  @SerializedName(value = "like")
  public int mLike;

  @SerializedName(value = "photo")
  public int mPhoto;

  @SerializedName(value = "photo_public")
  public int mPublicPhoto;

  @SerializedName(value = "photo_private")
  public int mPrivatePhoto;

  public static final Creator<OwnerCount> CREATOR = new OwnerCountCreator();

  /**
   * Reads fan, follow, like, photo, public photo and private photo in that order, the order
   * writeToParcel writes. Both sides must change together, or every later count lands in the wrong
   * field.
   */
  public OwnerCount(Parcel in) {
    this.mFan = in.readInt();
    this.mFollow = in.readInt();
    this.mLike = in.readInt();
    this.mPhoto = in.readInt();
    this.mPublicPhoto = in.readInt();
    this.mPrivatePhoto = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mFan);
    dest.writeInt(this.mFollow);
    dest.writeInt(this.mLike);
    dest.writeInt(this.mPhoto);
    dest.writeInt(this.mPublicPhoto);
    dest.writeInt(this.mPrivatePhoto);
  }
}
