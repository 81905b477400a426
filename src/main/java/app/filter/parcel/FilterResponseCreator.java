/*
 * Parcelable creator that rebuilds a FilterResponse through its Parcel constructor and allocates
 * typed arrays for bulk unparceling.
 */
package app.filter.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.filter.model.response.FilterResponse;

public final class FilterResponseCreator implements Parcelable.Creator<FilterResponse> {
  @Override
  public FilterResponse createFromParcel(Parcel source) {
    return new FilterResponse(source);
  }

  @Override
  public FilterResponse[] newArray(int size) {
    return new FilterResponse[size];
  }
}
