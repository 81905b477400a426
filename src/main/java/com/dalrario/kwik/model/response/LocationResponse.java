package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Places the server knows. A photo carries the place it was taken at as a {@link Location}.
 */
public class LocationResponse {

  public static class Location implements Parcelable {
    public static final Creator<Location> CREATOR = new Creator<Location>() {
      @Override
      public Location createFromParcel(Parcel in) {
        return new Location();
      }

      @Override
      public Location[] newArray(int size) {
        return new Location[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
  }
}
