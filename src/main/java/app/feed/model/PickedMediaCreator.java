/*
 * Parcelable creator for PickedMedia: it reconstructs each item through its Parcel constructor and
 * returns typed arrays of the given size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;

/**
 * Simple parcelable creator for {@link PickedMedia}.
 */
public final class PickedMediaCreator implements Parcelable.Creator<PickedMedia> {
  @Override
  public PickedMedia createFromParcel(Parcel in) {
    return new PickedMedia(in);
  }

  @Override
  public PickedMedia[] newArray(int size) {
    return new PickedMedia[size];
  }
}
