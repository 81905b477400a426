/*
 * One User comes from User's Parcel constructor; newArray makes an empty User array of the asked
 * size.
 */
package app.core.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.User;

/**
 * Simple parcelable creator for {@link User}.
 */
public final class UserCreator implements Parcelable.Creator<User> {
  @Override
  public User createFromParcel(Parcel in) {
    return new User(in);
  }

  @Override
  public User[] newArray(int size) {
    return new User[size];
  }
}
