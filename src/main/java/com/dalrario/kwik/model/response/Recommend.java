/*
 * Carries the star text shown for a recommended user and parcels it as one string.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Why a user is recommended, as the line shown under a star user in search.
 */
public class Recommend implements Parcelable {
  @SerializedName(value = "star_text")
  public String mStarText;

  /**
   * Builds a Recommend back from a parcel through the Parcel constructor; newArray backs typed
   * arrays of them.
   */
  public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
    @Override
    public Recommend createFromParcel(Parcel in) {
      return new Recommend(in);
    }

    @Override
    public Recommend[] newArray(int size) {
      return new Recommend[size];
    }
  };

  public Recommend(Parcel in) {
    this.mStarText = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mStarText);
  }
}
