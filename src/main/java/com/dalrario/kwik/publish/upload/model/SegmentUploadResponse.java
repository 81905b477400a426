/*
 * Carries a file key and a part size that Gson maps from "fileKey" and "partSize". It can cross
 * process or component boundaries as a Parcelable.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.upload.response.SegmentUploadResponseCreator;

public final class SegmentUploadResponse implements Parcelable {
  @SerializedName("fileKey") public String mFileKey;
  @SerializedName("partSize") public int mPartSize;

  public static final Creator<SegmentUploadResponse> CREATOR = new SegmentUploadResponseCreator();

  /**
   * The order is one string, then one int, exactly as writeToParcel writes them; swapping either
   * side corrupts both fields.
   */
  public SegmentUploadResponse(Parcel in) {
    mFileKey = in.readString();
    mPartSize = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeString(mFileKey);
    dest.writeInt(mPartSize);
  }
}
