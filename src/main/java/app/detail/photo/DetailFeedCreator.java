/*
 * Parcelable creator that rebuilds a DetailFeed through its Parcel constructor and allocates
 * DetailFeed arrays of the requested size.
 */
package app.detail.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.detail.DetailFeed;

public final class DetailFeedCreator implements Parcelable.Creator<DetailFeed> {
  @Override
  public DetailFeed createFromParcel(Parcel in) {
    return new DetailFeed(in);
  }

  @Override
  public DetailFeed[] newArray(int size) {
    return new DetailFeed[size];
  }
}
