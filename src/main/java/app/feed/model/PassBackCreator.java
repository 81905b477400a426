/*
 * Parcelable creator for PassBack: it delegates reading to PassBack's Parcel constructor and
 * allocates typed arrays of the given size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PassBack;

/**
 * Simple parcelable creator for {@link PassBack}.
 */
public final class PassBackCreator implements Parcelable.Creator<PassBack> {
  @Override
  public PassBack createFromParcel(Parcel in) {
    return new PassBack(in);
  }

  @Override
  public PassBack[] newArray(int size) {
    return new PassBack[size];
  }
}
