/*
 * Rebuilds QPhotoEntity objects by passing the Parcel to the QPhotoEntity constructor, and creates
 * typed arrays for array unparcelling.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class PhotoEntityCreator implements Parcelable.Creator<QPhotoEntity> {
  @Override
  public final QPhotoEntity createFromParcel(Parcel source) {
    return new QPhotoEntity(source);
  }

  @Override
  public final QPhotoEntity[] newArray(int size) {
    return new QPhotoEntity[size];
  }
}
