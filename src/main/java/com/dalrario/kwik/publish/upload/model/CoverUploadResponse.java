/*
 * Holds one key string that Gson fills from the "coverKey" JSON name, and that moves between
 * Android components as a Parcelable.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.upload.response.CoverUploadResponseCreator;

public final class CoverUploadResponse implements Parcelable {
  @SerializedName("coverKey") public String mCoverKey;

  public static final Creator<CoverUploadResponse> CREATOR = new CoverUploadResponseCreator();

  /**
   * Reads the single string from the same position writeToParcel writes it to, so the two methods
   * must change together.
   */
  public CoverUploadResponse(Parcel in) {
    mCoverKey = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeString(mCoverKey);
  }
}
