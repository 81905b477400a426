/*
 * Parcelable.Creator for QUser. The QUser parcel constructor does the reading, and newArray sizes
 * a typed array.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.QUser;

public final class UserCreator implements Parcelable.Creator<QUser> {
  @Override
  public final QUser createFromParcel(Parcel source) {
    return new QUser(source);
  }

  @Override
  public final QUser[] newArray(int size) {
    return new QUser[size];
  }
}
