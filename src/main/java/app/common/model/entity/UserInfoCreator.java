/*
 * Hands the Parcel to UserInfo's own constructor to rebuild one object; newArray returns a
 * UserInfo array of the given size, all null.
 */
package app.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserInfo;

/**
 * Simple parcelable creator for {@link UserInfo}.
 */
public final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
  @Override
  public UserInfo createFromParcel(Parcel in) {
    return new UserInfo(in);
  }

  @Override
  public UserInfo[] newArray(int size) {
    return new UserInfo[size];
  }
}
