/*
 * Rebuilds Count objects from a Parcel by delegating to Count's Parcel constructor, and supplies
 * sized Count arrays for unparceling.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Count;

/**
 * @see Count
 */
public final class CountCreator implements Parcelable.Creator<Count> {

  @Override
  public Count createFromParcel(Parcel source) {
    return new Count(source);
  }

  @Override
  public Count[] newArray(int size) {
    return new Count[size];
  }
}
