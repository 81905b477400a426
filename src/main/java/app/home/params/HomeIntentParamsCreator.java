/*
 * Parcelable creator that rebuilds HomeIntentParams from a Parcel through its Parcel constructor
 * and makes typed arrays.
 */
package app.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;

public final class HomeIntentParamsCreator implements Parcelable.Creator<HomeIntentParams> {

  @Override
  public HomeIntentParams createFromParcel(Parcel in) {
    return new HomeIntentParams(in);
  }

  @Override
  public HomeIntentParams[] newArray(int size) {
    return new HomeIntentParams[size];
  }
}
