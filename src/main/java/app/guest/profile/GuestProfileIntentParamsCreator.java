/*
 * Parcelable creator that rebuilds GuestProfileIntentParams from a Parcel through its Parcel
 * constructor, and makes arrays of the requested size for the framework.
 */
package app.guest.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;

public final class GuestProfileIntentParamsCreator
    implements Parcelable.Creator<GuestProfileIntentParams> {

  @Override
  public GuestProfileIntentParams createFromParcel(Parcel in) {
    return new GuestProfileIntentParams(in);
  }

  @Override
  public GuestProfileIntentParams[] newArray(int size) {
    return new GuestProfileIntentParams[size];
  }
}
