/*
 * Lets Android rebuild QPhotoEntity.CDNInfo values from a Parcel. The read order lives entirely in
 * the CDNInfo parcel constructor, which this creator calls directly.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class CDNInfoCreator implements Parcelable.Creator<QPhotoEntity.CDNInfo> {
  @Override
  public final QPhotoEntity.CDNInfo createFromParcel(Parcel source) {
    return new QPhotoEntity.CDNInfo(source);
  }

  @Override
  public final QPhotoEntity.CDNInfo[] newArray(int size) {
    return new QPhotoEntity.CDNInfo[size];
  }
}
