/*
 * Wraps one UserSettingOption under the JSON key "settings" and parcels it as a nested parcelable.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.UserSettingsCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the user settings query.
 */
public class UserSettings implements Parcelable {
  @SerializedName("settings")
  public UserSettingOption mUserSettingOption;

  public static final Parcelable.Creator<UserSettings> CREATOR = new UserSettingsCreator();

  public UserSettings(Parcel in) {
    // The class loader of UserSettingOption is passed so the nested object can be rebuilt; a null
    // option written by writeParcelable reads back as null.
    this.mUserSettingOption = in.readParcelable(UserSettingOption.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mUserSettingOption, flags);
  }
}
