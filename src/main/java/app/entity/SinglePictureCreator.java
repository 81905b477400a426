/*
 * Android uses this creator to unparcel QPhotoEntity.SinglePicture. The SinglePicture parcel
 * constructor reads every field, and newArray returns a typed array of nulls.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhotoEntity;

public final class SinglePictureCreator implements Parcelable.Creator<QPhotoEntity.SinglePicture> {
  @Override
  public final QPhotoEntity.SinglePicture createFromParcel(Parcel source) {
    return new QPhotoEntity.SinglePicture(source);
  }

  @Override
  public final QPhotoEntity.SinglePicture[] newArray(int size) {
    return new QPhotoEntity.SinglePicture[size];
  }
}
