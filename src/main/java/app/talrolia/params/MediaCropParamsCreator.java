/*
 * Parcelable creator that rebuilds MediaCropParams from a Parcel through its Parcel constructor
 * and makes typed arrays.
 */
package app.talrolia.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;

public final class MediaCropParamsCreator implements Parcelable.Creator<MediaCropParams> {

  @Override
  public MediaCropParams createFromParcel(Parcel in) {
    return new MediaCropParams(in);
  }

  @Override
  public MediaCropParams[] newArray(int size) {
    return new MediaCropParams[size];
  }
}
