/*
 * Creator for QPhotoEntity.ExtParams. Reading is delegated to the ExtParams parcel constructor,
 * and newArray allocates an array of that type with every slot null.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class ExtParamsCreator implements Parcelable.Creator<QPhotoEntity.ExtParams> {
  @Override
  public final QPhotoEntity.ExtParams createFromParcel(Parcel source) {
    return new QPhotoEntity.ExtParams(source);
  }

  @Override
  public final QPhotoEntity.ExtParams[] newArray(int size) {
    return new QPhotoEntity.ExtParams[size];
  }
}
