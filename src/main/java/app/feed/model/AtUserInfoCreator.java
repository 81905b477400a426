/*
 * Parcelable creator for AtUserInfo: it rebuilds each object through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.AtUserInfo;

/**
 * Simple parcelable creator for {@link AtUserInfo}.
 */
public final class AtUserInfoCreator implements Parcelable.Creator<AtUserInfo> {
  @Override
  public AtUserInfo createFromParcel(Parcel in) {
    return new AtUserInfo(in);
  }

  @Override
  public AtUserInfo[] newArray(int size) {
    return new AtUserInfo[size];
  }
}
