/*
 * Describes one album of the media picker, built from a name, path and type or read from JSON or a
 * parcel. Identity rests on path and type only; equals and hashCode ignore name, count, cover and
 * the browse-only flag. So the same folder listed for video and for image gives two distinct
 * albums. The count and cover have setters; the parcel holds name, path, type, browse flag as a
 * byte, count and cover in that order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A folder of pictures or videos on the device, as the media picker lists it. The type takes the
 * values of {@link Media#mType}: 0 for video, 1 for image.
 */
public class Album implements Parcelable {
  @SerializedName("name")
  public String mName;

  @SerializedName("path")
  public String mPath;

  @SerializedName("type")
  public int mType;

  @SerializedName("browseOnly")
  public boolean mBrowseOnly;

  @SerializedName("mediaCount")
  public int mMediaCount;

  @SerializedName("cover")
  public Media mCoverMedia;

  public static final Creator<Album> CREATOR = new Creator<Album>() {
    @Override
    public Album createFromParcel(Parcel in) {
      return new Album(in);
    }

    @Override
    public Album[] newArray(int size) {
      return new Album[size];
    }
  };

  public Album(String name, String path, int type) {
    mName = name;
    mPath = path;
    mType = type;
  }

  public Album(Parcel in) {
    mName = in.readString();
    mPath = in.readString();
    mType = in.readInt();
    // A byte of 0 reads as false and any other value as true.
    mBrowseOnly = in.readByte() != 0;
    mMediaCount = in.readInt();
    // The cover is read with Media's class loader and comes back null when a null cover was
    // written.
    mCoverMedia = in.readParcelable(Media.class.getClassLoader());
  }

  public String getName() {
    return mName;
  }

  public String getPath() {
    return mPath;
  }

  public int getType() {
    return mType;
  }

  public boolean isVideoAlbum() {
    // Only type 0 counts as video; every other value is treated as not video.
    return mType == 0;
  }

  public boolean isBrowseOnly() {
    return mBrowseOnly;
  }

  public int getMediaCount() {
    return mMediaCount;
  }

  public void setMediaCount(int mediaCount) {
    mMediaCount = mediaCount;
  }

  public Media getCoverMedia() {
    return mCoverMedia;
  }

  public void setCoverMedia(Media coverMedia) {
    mCoverMedia = coverMedia;
  }

  /**
   * Returns null when there is no cover.
   */
  public String getCoverPath() {
    return mCoverMedia == null ? null : mCoverMedia.mPath;
  }

  /** The same folder listed for the same kind of media. */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Album)) {
      return false;
    }
    Album other = (Album) o;
    return mType == other.mType && TextUtils.equals(mPath, other.mPath);
  }

  @Override
  public int hashCode() {
    // Uses only the fields equals compares, with a null path hashing as 0. For example, any album
    // of type 1 with a null path hashes to 31.
    return 31 * mType + (mPath == null ? 0 : mPath.hashCode());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mName);
    dest.writeString(mPath);
    dest.writeInt(mType);
    dest.writeByte(mBrowseOnly ? (byte) 1 : (byte) 0);
    dest.writeInt(mMediaCount);
    dest.writeParcelable(mCoverMedia, flags);
  }
}
