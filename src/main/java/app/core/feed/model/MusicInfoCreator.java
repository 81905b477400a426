/*
 * Restores a MusicInfo by passing the Parcel to MusicInfo's own constructor; newArray allocates an
 * empty MusicInfo array of the given length.
 */
package app.core.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MusicInfo;

/**
 * Simple parcelable creator for {@link MusicInfo}.
 */
public final class MusicInfoCreator implements Parcelable.Creator<MusicInfo> {
  @Override
  public MusicInfo createFromParcel(Parcel in) {
    return new MusicInfo(in);
  }

  @Override
  public MusicInfo[] newArray(int size) {
    return new MusicInfo[size];
  }
}
