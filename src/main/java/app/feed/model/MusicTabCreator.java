/*
 * Parcelable creator for MusicTab: it delegates reading to MusicTab's Parcel constructor and
 * allocates typed arrays of the given size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MusicTab;

/**
 * Simple parcelable creator for {@link MusicTab}.
 */
public final class MusicTabCreator implements Parcelable.Creator<MusicTab> {
  @Override
  public MusicTab createFromParcel(Parcel in) {
    return new MusicTab(in);
  }

  @Override
  public MusicTab[] newArray(int size) {
    return new MusicTab[size];
  }
}
