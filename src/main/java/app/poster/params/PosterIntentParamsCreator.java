/*
 * Parcelable creator that rebuilds PosterIntentParams from a Parcel through its Parcel constructor
 * and makes arrays of the requested size.
 */
package app.poster.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.poster.PosterIntentParams;

public final class PosterIntentParamsCreator
    implements Parcelable.Creator<PosterIntentParams> {

  @Override
  public PosterIntentParams createFromParcel(Parcel in) {
    return new PosterIntentParams(in);
  }

  @Override
  public PosterIntentParams[] newArray(int size) {
    return new PosterIntentParams[size];
  }
}
