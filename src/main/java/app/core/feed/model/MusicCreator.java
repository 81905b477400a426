/*
 * A Music is read back through Music's Parcel constructor; newArray makes a Music array of the
 * asked size, every slot null.
 */
package app.core.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;

/**
 * Simple parcelable creator for {@link Music}.
 */
public final class MusicCreator implements Parcelable.Creator<Music> {
  @Override
  public Music createFromParcel(Parcel in) {
    return new Music(in);
  }

  @Override
  public Music[] newArray(int size) {
    return new Music[size];
  }
}
