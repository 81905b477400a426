/*
 * Parcelable creator for OperationInfo: it reconstructs instances through their Parcel constructor
 * and allocates typed arrays of the requested length.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.OperationInfo;

/**
 * Simple parcelable creator for {@link OperationInfo}.
 */
public final class OperationInfoCreator implements Parcelable.Creator<OperationInfo> {
  @Override
  public OperationInfo createFromParcel(Parcel in) {
    return new OperationInfo(in);
  }

  @Override
  public OperationInfo[] newArray(int size) {
    return new OperationInfo[size];
  }
}
