package com.dalrario.kwik.module.impl.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.status.parcel.StatusHeaderItemCreator;

/**
 * One status in the home header: a local file (path) or an uploaded photo (photoId, cover url),
 * with the time it was made. Two items with the same photo id, or else the same path, are one.
 */
public class StatusHeaderItem implements Parcelable {
  public static final Parcelable.Creator<StatusHeaderItem> CREATOR = new StatusHeaderItemCreator();

  public String path;
  public String url;
  public String photoId;
  public long timestamp;

  public StatusHeaderItem() {
  }

  public StatusHeaderItem(Parcel in) {
    path = in.readString();
    url = in.readString();
    photoId = in.readString();
    timestamp = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    dest.writeString(url);
    dest.writeString(photoId);
    dest.writeLong(timestamp);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof StatusHeaderItem)) {
      return false;
    }
    StatusHeaderItem other = (StatusHeaderItem) o;
    if (TextUtils.isEmpty(photoId) && TextUtils.isEmpty(other.photoId)) {
      return TextUtils.equals(path, other.path);
    }
    return TextUtils.equals(photoId, other.photoId);
  }

  @Override
  public int hashCode() {
    return TextUtils.isEmpty(photoId) ? (path == null ? 0 : path.hashCode()) : photoId.hashCode();
  }
}
