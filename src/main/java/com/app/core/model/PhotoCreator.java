/*
 * Rebuilds a Photo from a parcel through its Parcel constructor and supplies sized Photo arrays
 * for unmarshalling lists and arrays.
 */
package com.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Photo;

/**
 * Simple parcelable creator for {@link Photo}.
 */
public final class PhotoCreator implements Parcelable.Creator<Photo> {
  @Override
  public Photo createFromParcel(Parcel in) {
    return new Photo(in);
  }

  @Override
  public Photo[] newArray(int size) {
    return new Photo[size];
  }
}
