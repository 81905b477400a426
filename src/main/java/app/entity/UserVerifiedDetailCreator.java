/*
 * Parcelable.Creator for UserVerifiedDetail. Its parcel constructor reads the fields, and newArray
 * returns a null-filled typed array for array unparcelling.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserVerifiedDetail;

public final class UserVerifiedDetailCreator implements Parcelable.Creator<UserVerifiedDetail> {
  @Override
  public final UserVerifiedDetail createFromParcel(Parcel source) {
    return new UserVerifiedDetail(source);
  }

  @Override
  public final UserVerifiedDetail[] newArray(int size) {
    return new UserVerifiedDetail[size];
  }
}
