/*
 * Parcelable creator for BrileDexIntentParams. It rebuilds an instance from a Parcel through its
 * Parcel constructor and makes arrays of the requested size.
 */
package app.mv.edit.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;

public final class BrileDexIntentParamsCreator implements Parcelable.Creator<BrileDexIntentParams> {

  @Override
  public BrileDexIntentParams createFromParcel(Parcel in) {
    return new BrileDexIntentParams(in);
  }

  @Override
  public BrileDexIntentParams[] newArray(int size) {
    return new BrileDexIntentParams[size];
  }
}
