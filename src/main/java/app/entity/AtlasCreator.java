/*
 * Parcelable.Creator for QPhotoEntity.Atlas. createFromParcel hands the whole parcel to the Atlas
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class AtlasCreator implements Parcelable.Creator<QPhotoEntity.Atlas> {
  @Override
  public final QPhotoEntity.Atlas createFromParcel(Parcel source) {
    return new QPhotoEntity.Atlas(source);
  }

  @Override
  public final QPhotoEntity.Atlas[] newArray(int size) {
    return new QPhotoEntity.Atlas[size];
  }
}
