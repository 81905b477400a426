package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import xyz.fenverio.ad.ads.NativeAd;

/**
 * One item of a feed list: the photo, its author, its counters and what the server passes back
 * for logging. Two feeds are the same item when their photos have the same id.
 */
public class Feed implements Parcelable {

  @SerializedName(value = "photo")
  public Photo mPhoto;

  @SerializedName(value = "user")
  public User mUser;

  @SerializedName(value = "count")
  public Count mCount;

  @SerializedName(value = "pass_back")
  public PassBack mPassBack;

  @SerializedName(value = "ext")
  public PhotoExt mPhotoExt;

  @SerializedName(value = "operation")
  public Operation mOperation;

  /** An ad shown in this slot; not sent by the server and not parcelled. */
  public transient NativeAd nativeAd;

  public static final Creator<Feed> CREATOR = new Creator<Feed>() {
    @Override
    public Feed createFromParcel(Parcel source) {
      return new Feed(source);
    }

    @Override
    public Feed[] newArray(int size) {
      return new Feed[size];
    }
  };

  public Feed() {
  }

  public Feed(Parcel source) {
    mPhoto = source.readParcelable(Photo.class.getClassLoader());
    mUser = source.readParcelable(User.class.getClassLoader());
    mCount = source.readParcelable(Count.class.getClassLoader());
    mPassBack = source.readParcelable(PassBack.class.getClassLoader());
    mPhotoExt = source.readParcelable(PhotoExt.class.getClassLoader());
    mOperation = source.readParcelable(Operation.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(mPhoto, flags);
    dest.writeParcelable(mUser, flags);
    dest.writeParcelable(mCount, flags);
    dest.writeParcelable(mPassBack, flags);
    dest.writeParcelable(mPhotoExt, flags);
    dest.writeParcelable(mOperation, flags);
  }

  private String photoId() {
    return mPhoto == null ? null : mPhoto.mId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    return o instanceof Feed && photoId() != null && TextUtils.equals(photoId(), ((Feed) o).photoId());
  }

  @Override
  public int hashCode() {
    return photoId() == null ? System.identityHashCode(this) : photoId().hashCode();
  }
}
