/*
 * A background colour choice for video that holds a type, a colour and a path, and can be sent
 * through a Parcel, cloned and compared. Equality and hashing use the type and, for type 3 only,
 * the colour. So two type-3 resources with different colours differ, while resources of other
 * types match on type alone. The path never affects equality.
 */
package com.dalrario.kwik.edit.video.background.resource.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.activity.pagestats.ErrorReporter;
import app.util.HashBuilder;
import app.edit.background.resource.item.ColorResourceCreator;
import com.google.gson.annotations.SerializedName;

public final class VideoBackgroundColorResource implements Parcelable, Cloneable {
  @SerializedName("type")
  public final int mType;

  @SerializedName("color")
  public int mColor;

  @SerializedName("path")
  public String mPath;

  public VideoBackgroundColorResource(int type) {
    mType = type;
  }

  public VideoBackgroundColorResource(int type, int color) {
    mType = type;
    mColor = color;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof VideoBackgroundColorResource)) {
      return false;
    }
    VideoBackgroundColorResource colorResource = (VideoBackgroundColorResource) object;
    if (colorResource.mType != mType) {
      return false;
    }
    // resources of type 3 are also told apart by their color
    if (mType == 3 && colorResource.mColor != mColor) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    HashBuilder builder = HashBuilder.create();
    builder.add(mType);
    // Follows the type-3 rule in equals so that equal objects hash alike: type 3 with two
    // different colours gives two hashes, while type 1 with two colours gives one.
    if (mType == 3) {
      builder.add(mColor);
    }
    return builder.build();
  }

  public static final Creator<VideoBackgroundColorResource> CREATOR =
          new ColorResourceCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order of type, colour, then path must match the read order in the Parcel
    // constructor, or values land in the wrong fields.
    dest.writeInt(mType);
    dest.writeInt(mColor);
    dest.writeString(mPath);
  }

  public VideoBackgroundColorResource(Parcel parcel) {
    mType = parcel.readInt();
    mColor = parcel.readInt();
    mPath = parcel.readString();
  }

  @Override
  public VideoBackgroundColorResource clone() {
    try {
      // The copy is shallow, so mPath is shared, and String is immutable. The class implements
      // Cloneable, so the catch branch, which reports the error and returns null, is not reached
      // by super.clone here.
      return (VideoBackgroundColorResource) super.clone();
    } catch (CloneNotSupportedException e) {
      ErrorReporter.reportError(e);
    }
    return null;
  }
}
