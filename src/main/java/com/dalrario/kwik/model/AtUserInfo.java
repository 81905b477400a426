/*
 * Holds a mention candidate parsed by Gson and passed as a Parcelable. The parcel holds the user
 * as a nested parcelable, then the category, then desc, in the same order on both sides.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.AtUserInfoCreator;
import com.google.gson.annotations.SerializedName;

/**
 * A user offered for an @-mention, in the category of the list it came from.
 */
public class AtUserInfo implements Parcelable {
  @SerializedName(value = "user")
  public User mUser;

  @SerializedName(value = "category")
  public String mCategory;

  @SerializedName(value = "desc")
  public String mDesc;

  public static final Creator<AtUserInfo> CREATOR = new AtUserInfoCreator();

  public AtUserInfo() {
  }

  public AtUserInfo(Parcel in) {
    // The user is read with User's class loader and comes back null if null was written.
    this.mUser = in.readParcelable(User.class.getClassLoader());
    this.mCategory = in.readString();
    this.mDesc = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mUser, flags);
    dest.writeString(this.mCategory);
    dest.writeString(this.mDesc);
  }
}
