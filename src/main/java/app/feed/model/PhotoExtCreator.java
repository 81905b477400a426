/*
 * Parcelable creator for PhotoExt: it delegates reading to PhotoExt's Parcel constructor and
 * allocates typed arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PhotoExt;

/**
 * Simple parcelable creator for {@link PhotoExt}.
 */
public final class PhotoExtCreator implements Parcelable.Creator<PhotoExt> {
  @Override
  public PhotoExt createFromParcel(Parcel in) {
    return new PhotoExt(in);
  }

  @Override
  public PhotoExt[] newArray(int size) {
    return new PhotoExt[size];
  }
}
