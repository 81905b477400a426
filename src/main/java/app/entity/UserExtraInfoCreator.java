/*
 * Rebuilds UserExtraInfo from a Parcel by calling its parcel constructor, and allocates
 * UserExtraInfo arrays with null slots for array reads.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserExtraInfo;

public final class UserExtraInfoCreator implements Parcelable.Creator<UserExtraInfo> {
  @Override
  public final UserExtraInfo createFromParcel(Parcel source) {
    return new UserExtraInfo(source);
  }

  @Override
  public final UserExtraInfo[] newArray(int size) {
    return new UserExtraInfo[size];
  }
}
