/*
 * Recreates QPhotoEntity.CoverSize from a Parcel through the CoverSize parcel constructor, and
 * supplies typed arrays so single values and arrays can both be unparcelled.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class CoverSizeCreator implements Parcelable.Creator<QPhotoEntity.CoverSize> {
  @Override
  public final QPhotoEntity.CoverSize createFromParcel(Parcel source) {
    return new QPhotoEntity.CoverSize(source);
  }

  @Override
  public final QPhotoEntity.CoverSize[] newArray(int size) {
    return new QPhotoEntity.CoverSize[size];
  }
}
