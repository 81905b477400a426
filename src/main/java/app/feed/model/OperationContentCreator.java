/*
 * Parcelable creator for OperationContent: it delegates unmarshalling to the Parcel constructor
 * and returns arrays of the requested size whose slots start null.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.OperationContent;

/**
 * Simple parcelable creator for {@link OperationContent}.
 */
public final class OperationContentCreator implements Parcelable.Creator<OperationContent> {
  @Override
  public OperationContent createFromParcel(Parcel in) {
    return new OperationContent(in);
  }

  @Override
  public OperationContent[] newArray(int size) {
    return new OperationContent[size];
  }
}
