/*
 * Creator that unparcels UserOwnerCount through its Parcel constructor and creates typed arrays of
 * the requested length for array reads.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserOwnerCount;

public final class UserOwnerCountCreator implements Parcelable.Creator<UserOwnerCount> {
  @Override
  public final UserOwnerCount createFromParcel(Parcel source) {
    return new UserOwnerCount(source);
  }

  @Override
  public final UserOwnerCount[] newArray(int size) {
    return new UserOwnerCount[size];
  }
}
