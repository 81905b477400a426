/*
 * Parcelable creator for RateUrlItem: it reads each item through its Parcel constructor and
 * allocates typed arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.RateUrlItem;

/**
 * Simple parcelable creator for {@link RateUrlItem}.
 */
public final class RateUrlItemCreator implements Parcelable.Creator<RateUrlItem> {
  @Override
  public RateUrlItem createFromParcel(Parcel in) {
    return new RateUrlItem(in);
  }

  @Override
  public RateUrlItem[] newArray(int size) {
    return new RateUrlItem[size];
  }
}
