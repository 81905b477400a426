/*
 * Holds a music channel read from JSON and passed as a Parcelable. writeToParcel writes the id as
 * a long and then the name and icon strings, and the Parcel constructor reads them back in the
 * same order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A music channel of a music tab.
 */
public class Channel implements Parcelable {
  @SerializedName(value = "id")
  public long mId;

  @SerializedName(value = "name")
  public String mName;

  @SerializedName(value = "icon")
  public String mIcon;

  public static final Creator<Channel> CREATOR = new Creator<Channel>() {
    @Override
    public Channel createFromParcel(Parcel in) {
      return new Channel(in);
    }

    @Override
    public Channel[] newArray(int size) {
      return new Channel[size];
    }
  };

  public Channel(Parcel in) {
    this.mId = in.readLong();
    this.mName = in.readString();
    this.mIcon = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.mId);
    dest.writeString(this.mName);
    dest.writeString(this.mIcon);
  }
}
