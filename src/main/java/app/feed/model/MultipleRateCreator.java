/*
 * Parcelable creator for MultipleRate: it rebuilds instances through the Parcel constructor and
 * allocates typed arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MultipleRate;

/**
 * Simple parcelable creator for {@link MultipleRate}.
 */
public final class MultipleRateCreator implements Parcelable.Creator<MultipleRate> {
  @Override
  public MultipleRate createFromParcel(Parcel in) {
    return new MultipleRate(in);
  }

  @Override
  public MultipleRate[] newArray(int size) {
    return new MultipleRate[size];
  }
}
