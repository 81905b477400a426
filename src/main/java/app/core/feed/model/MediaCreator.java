/*
 * Media objects are rebuilt from a Parcel by Media's Parcel constructor; newArray makes the typed
 * array.
 */
package app.core.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Media;

public final class MediaCreator implements Parcelable.Creator<Media> {

  @Override
  public Media createFromParcel(Parcel source) {
    return new Media(source);
  }

  @Override
  public Media[] newArray(int size) {
    return new Media[size];
  }
}
