/*
 * Parcelable creator for the nested Tag.Stats type: it delegates reading to its Parcel constructor
 * and allocates arrays of the given size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Tag;

/**
 * Simple parcelable creator for {@link Tag.Stats}.
 */
public final class TagStatsCreator implements Parcelable.Creator<Tag.Stats> {
  @Override
  public Tag.Stats createFromParcel(Parcel in) {
    return new Tag.Stats(in);
  }

  @Override
  public Tag.Stats[] newArray(int size) {
    return new Tag.Stats[size];
  }
}
