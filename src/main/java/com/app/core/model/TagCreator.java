/*
 * Rebuilds a Tag from a parcel through its Parcel constructor and allocates Tag arrays of the
 * requested size.
 */
package com.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Tag;

/**
 * Simple parcelable creator for {@link Tag}.
 */
public final class TagCreator implements Parcelable.Creator<Tag> {
  @Override
  public Tag createFromParcel(Parcel in) {
    return new Tag(in);
  }

  @Override
  public Tag[] newArray(int size) {
    return new Tag[size];
  }
}
