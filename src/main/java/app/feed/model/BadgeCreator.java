/*
 * Parcelable creator for Badge: it delegates reading to Badge's Parcel constructor and allocates
 * arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Badge;

/**
 * Simple parcelable creator for {@link Badge}.
 */
public final class BadgeCreator implements Parcelable.Creator<Badge> {
  @Override
  public Badge createFromParcel(Parcel source) {
    return new Badge(source);
  }

  @Override
  public Badge[] newArray(int size) {
    return new Badge[size];
  }
}
