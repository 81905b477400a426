/*
 * Each Video is read back by Video's Parcel constructor; newArray gives a Video array of nulls of
 * that size.
 */
package app.core.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Video;

/**
 * Simple parcelable creator for {@link Video}.
 */
public final class VideoCreator implements Parcelable.Creator<Video> {
  @Override
  public Video createFromParcel(Parcel in) {
    return new Video(in);
  }

  @Override
  public Video[] newArray(int size) {
    return new Video[size];
  }
}
