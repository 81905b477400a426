/*
 * Parcelable creator for PrePhotoInfo: it delegates unmarshalling to the Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PrePhotoInfo;

/**
 * Simple parcelable creator for {@link PrePhotoInfo}.
 */
public final class PrePhotoInfoCreator implements Parcelable.Creator<PrePhotoInfo> {
  @Override
  public PrePhotoInfo createFromParcel(Parcel in) {
    return new PrePhotoInfo(in);
  }

  @Override
  public PrePhotoInfo[] newArray(int size) {
    return new PrePhotoInfo[size];
  }
}
