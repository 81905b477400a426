/*
 * Parcelable creator that rebuilds PeldaLiaParams from a Parcel through its Parcel constructor and
 * makes typed arrays.
 */
package app.move.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.move.PeldaLiaParams;

public final class PeldaLiaParamsCreator implements Parcelable.Creator<PeldaLiaParams> {
  @Override
  public PeldaLiaParams createFromParcel(Parcel in) {
    return new PeldaLiaParams(in);
  }

  @Override
  public PeldaLiaParams[] newArray(int size) {
    return new PeldaLiaParams[size];
  }
}
