/*
 * Unparcels UserSettings by handing the Parcel to its constructor, and allocates UserSettings
 * arrays of a given size.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserSettings;

public final class UserSettingsCreator implements Parcelable.Creator<UserSettings> {
  @Override
  public final UserSettings createFromParcel(Parcel source) {
    return new UserSettings(source);
  }

  @Override
  public final UserSettings[] newArray(int size) {
    return new UserSettings[size];
  }
}
