/*
 * Rebuilds LikeAnimConfig from a Parcel by calling its Parcel constructor, and allocates
 * LikeAnimConfig arrays whose entries start as null.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.LikeAnimConfig;

/**
 * @see LikeAnimConfig
 */
public final class LikeAnimConfigCreator implements Parcelable.Creator<LikeAnimConfig> {

  @Override
  public LikeAnimConfig createFromParcel(Parcel source) {
    return new LikeAnimConfig(source);
  }

  @Override
  public LikeAnimConfig[] newArray(int size) {
    return new LikeAnimConfig[size];
  }
}
