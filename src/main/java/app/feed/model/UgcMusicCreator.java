/*
 * Parcelable creator for UgcMusic: it delegates reading to UgcMusic's Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.UgcMusic;

/**
 * Simple parcelable creator for {@link UgcMusic}.
 */
public final class UgcMusicCreator implements Parcelable.Creator<UgcMusic> {
  @Override
  public UgcMusic createFromParcel(Parcel in) {
    return new UgcMusic(in);
  }

  @Override
  public UgcMusic[] newArray(int size) {
    return new UgcMusic[size];
  }
}
