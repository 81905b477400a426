/*
 * Unparcels DailySelection by delegating to its Parcel constructor, and builds DailySelection
 * arrays of the requested size for Parcel list reads.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.DailySelection;

public final class DailySelectionCreator implements Parcelable.Creator<DailySelection> {

  @Override
  public DailySelection createFromParcel(Parcel source) {
    return new DailySelection(source);
  }

  @Override
  public DailySelection[] newArray(int size) {
    return new DailySelection[size];
  }
}
