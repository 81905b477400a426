/*
 * An immutable width-by-height ratio for a video background, held as two ints. It supports value
 * equality, hashing, sending through a Parcel and cloning.
 */
package com.dalrario.kwik.edit.video.background.resource.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.activity.pagestats.ErrorReporter;
import app.edit.background.resource.item.RatioResourceCreator;
import app.util.HashBuilder;
import com.google.gson.annotations.SerializedName;

public final class VideoBackgroundRatioResource implements Parcelable, Cloneable {
  @SerializedName("width")
  public final int mWidth;

  @SerializedName("height")
  public final int mHeight;

  public VideoBackgroundRatioResource(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof VideoBackgroundRatioResource)) {
      return false;
    }
    VideoBackgroundRatioResource ratioResource = (VideoBackgroundRatioResource) object;
    // The pairs are compared raw, not reduced, so 16x9 and 32x18 are not equal and also hash
    // differently.
    if (ratioResource.mWidth != mWidth ||
        ratioResource.mHeight != mHeight) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    HashBuilder builder = HashBuilder.create();
    builder.add(mWidth);
    builder.add(mHeight);
    return builder.build();
  }

  public static final Creator<VideoBackgroundRatioResource> CREATOR =
          new RatioResourceCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Width is written before height, the same order the Parcel constructor reads them back.
    dest.writeInt(mWidth);
    dest.writeInt(mHeight);
  }

  public VideoBackgroundRatioResource(Parcel parcel) {
    mWidth = parcel.readInt();
    mHeight = parcel.readInt();
  }

  @Override
  public VideoBackgroundRatioResource clone() {
    try {
      // Both fields are final ints, so the shallow copy holds the same values. Null is returned
      // only if the clone call throws, after the error is reported.
      return (VideoBackgroundRatioResource) super.clone();
    } catch (CloneNotSupportedException e) {
      ErrorReporter.reportError(e);
    }
    return null;
  }
}
