/*
 * VolumeInfo is restored from a Parcel by its Parcel constructor; newArray returns a null-filled
 * VolumeInfo array.
 */
package app.core.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.VolumeInfo;

public final class VolumeInfoCreator implements Parcelable.Creator<VolumeInfo> {
  @Override
  public VolumeInfo createFromParcel(Parcel in) {
    return new VolumeInfo(in);
  }

  @Override
  public VolumeInfo[] newArray(int size) {
    return new VolumeInfo[size];
  }
}
