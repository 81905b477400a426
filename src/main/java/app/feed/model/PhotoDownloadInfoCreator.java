/*
 * Parcelable creator for PhotoDownloadInfo: it rebuilds each instance through its Parcel
 * constructor and allocates arrays of the requested size, with null slots.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PhotoDownloadInfo;

/**
 * Simple parcelable creator for {@link PhotoDownloadInfo}.
 */
public final class PhotoDownloadInfoCreator implements Parcelable.Creator<PhotoDownloadInfo> {
  @Override
  public PhotoDownloadInfo createFromParcel(Parcel in) {
    return new PhotoDownloadInfo(in);
  }

  @Override
  public PhotoDownloadInfo[] newArray(int size) {
    return new PhotoDownloadInfo[size];
  }
}
