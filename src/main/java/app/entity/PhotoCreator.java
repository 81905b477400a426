/*
 * Parcelable.Creator for QPhoto. It passes the parcel to the QPhoto constructor and allocates
 * QPhoto arrays of a given size.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QPhoto;

public final class PhotoCreator implements Parcelable.Creator<QPhoto> {
  @Override
  public final QPhoto createFromParcel(Parcel source) {
    return new QPhoto(source);
  }

  @Override
  public final QPhoto[] newArray(int size) {
    return new QPhoto[size];
  }
}
