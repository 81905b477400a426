/*
 * Android unparcels QPhotoEntity.AtlasCoverSize through this creator. The AtlasCoverSize parcel
 * constructor does all the field reading, and newArray gives a null-filled typed array.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class AtlasCoverSizeCreator implements Parcelable.Creator<QPhotoEntity.AtlasCoverSize> {
  @Override
  public final QPhotoEntity.AtlasCoverSize createFromParcel(Parcel source) {
    return new QPhotoEntity.AtlasCoverSize(source);
  }

  @Override
  public final QPhotoEntity.AtlasCoverSize[] newArray(int size) {
    return new QPhotoEntity.AtlasCoverSize[size];
  }
}
