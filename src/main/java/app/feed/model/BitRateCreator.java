/*
 * Parcelable creator for BitRate: it delegates reading to BitRate's Parcel constructor and
 * allocates typed arrays whose slots start null.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.BitRate;

/**
 * Simple parcelable creator for {@link BitRate}.
 */
public final class BitRateCreator implements Parcelable.Creator<BitRate> {
  @Override
  public BitRate createFromParcel(Parcel in) {
    return new BitRate(in);
  }

  @Override
  public BitRate[] newArray(int size) {
    return new BitRate[size];
  }
}
