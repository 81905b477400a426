/*
 * Holds a feed cover badge read from JSON, parcelled as its text and then its icon url. The Parcel
 * constructor reads them back in that order and is the only constructor declared.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.BadgeCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The small label with an icon drawn on a feed cover.
 */
public class Badge implements Parcelable {
  @SerializedName(value = "text")
  public String mBadgeString;

  @SerializedName(value = "icon_url")
  public String mBadgeIconUrl;

  public static final Creator<Badge> CREATOR = new BadgeCreator();

  public Badge(Parcel in) {
    this.mBadgeString = in.readString();
    this.mBadgeIconUrl = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mBadgeString);
    dest.writeString(this.mBadgeIconUrl);
  }
}
