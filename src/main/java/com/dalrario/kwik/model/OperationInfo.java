/*
 * Holds an operation's badge icon URL and badge text, read from JSON by Gson. Both strings are
 * parceled and read back in the same order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.OperationInfoCreator;
import com.google.gson.annotations.SerializedName;

public class OperationInfo implements Parcelable {
  @SerializedName(value = "badge_url")
  public String mBadgeIconUrl;
  @SerializedName(value = "badge_text")
  public String mBadgeString;

  public static final Creator<OperationInfo> CREATOR = new OperationInfoCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mBadgeIconUrl);
    dest.writeString(this.mBadgeString);
  }

  /**
   * Reads the icon URL first and then the text, matching writeToParcel.
   */
  public OperationInfo(Parcel in) {
    this.mBadgeIconUrl = in.readString();
    this.mBadgeString = in.readString();
  }
}
