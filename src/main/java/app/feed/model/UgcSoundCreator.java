/*
 * Parcelable creator for UgcSound: it reconstructs instances through their Parcel constructor and
 * allocates arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.UgcSound;

/**
 * Simple parcelable creator of {@link UgcSound}.
 */
public final class UgcSoundCreator implements Parcelable.Creator<UgcSound> {
  @Override
  public UgcSound createFromParcel(Parcel in) {
    return new UgcSound(in);
  }

  @Override
  public UgcSound[] newArray(int size) {
    return new UgcSound[size];
  }
}
