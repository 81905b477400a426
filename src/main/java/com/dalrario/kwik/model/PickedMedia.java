/*
 * Describes one picked image or video: its path, optional crop rectangle and cropped output path,
 * duration, and a fixed aspect ratio. Each new instance takes an id from a process-wide atomic
 * counter, and equality and hashing use only that id. Two picks of the same file are therefore
 * distinct entries. Gson and parcels carry the id, so a restored copy stays equal to its source.
 */
package com.dalrario.kwik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.PickedMediaCreator;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.atomic.AtomicInteger;

public class PickedMedia implements Parcelable {
  /**
   * getAndIncrement hands out distinct ids across threads. The counter starts at 0 in each
   * process, so ids are unique only among instances created in that process.
   */
  public static final AtomicInteger sIdCounter = new AtomicInteger();

  @SerializedName(value = "fixedAspectRatio")
  public final float mFixedAspectRatio;

  @SerializedName(value = "path")
  public String mPath;
  @SerializedName(value = "cropInfo")
  public RectF mCropInfo;
  @SerializedName(value = "croppedPath")
  public String mCroppedPath;
  @SerializedName(value = "duration")
  public final long mDuration;
  @SerializedName(value = "isVideo")
  public final boolean mIsVideo;
  @SerializedName(value = "isPicked")
  public boolean mIsPicked;

  /**
   * This initializer runs before every constructor body, including the Parcel constructor, whose
   * readInt then replaces the value. The counter advances even in that case.
   */
  @SerializedName(value = "id")
  public int mId = sIdCounter.getAndIncrement();

  public static final Creator<PickedMedia> CREATOR = new PickedMediaCreator();

  public PickedMedia(Media media, float fixedAspectRatio) {
    mPath = media.mPath;
    mDuration = media.mDuration;
    mIsVideo = media.isVideo();
    mFixedAspectRatio = fixedAspectRatio;
  }

  public PickedMedia(String path, boolean isVideo, long duration, float fixedAspectRatio) {
    mPath = path;
    mIsVideo = isVideo;
    mDuration = duration;
    mFixedAspectRatio = fixedAspectRatio;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PickedMedia)) {
      return false;
    }
    // For example, two instances with the same path but ids 3 and 4 are not equal, while an
    // instance and its parceled copy are.
    return mId == ((PickedMedia) obj).mId;
  }

  @Override
  public int hashCode() {
    return mId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.mFixedAspectRatio);
    dest.writeString(this.mPath);
    dest.writeParcelable(this.mCropInfo, flags);
    dest.writeString(this.mCroppedPath);
    dest.writeLong(this.mDuration);
    dest.writeByte((byte) (this.mIsVideo ? 1 : 0));
    dest.writeByte((byte) (this.mIsPicked ? 1 : 0));
    dest.writeInt(this.mId);
  }

  /**
   * Reads the eight fields in writeToParcel's order. mId is read last and overrides the fresh id
   * from the initializer.
   */
  public PickedMedia(Parcel in) {
    this.mFixedAspectRatio = in.readFloat();
    this.mPath = in.readString();
    this.mCropInfo = in.readParcelable(RectF.class.getClassLoader());
    this.mCroppedPath = in.readString();
    this.mDuration = in.readLong();
    this.mIsVideo = in.readByte() != 0;
    this.mIsPicked = in.readByte() != 0;
    this.mId = in.readInt();
  }
}
