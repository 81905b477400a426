/*
 * Creator for UserSettingOption. createFromParcel delegates all reading to the UserSettingOption
 * parcel constructor, and newArray returns an empty typed array.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserSettingOption;

public final class UserSettingOptionCreator implements Parcelable.Creator<UserSettingOption> {
  @Override
  public final UserSettingOption createFromParcel(Parcel source) {
    return new UserSettingOption(source);
  }

  @Override
  public final UserSettingOption[] newArray(int size) {
    return new UserSettingOption[size];
  }
}
