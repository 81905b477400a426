/*
 * Parcelable.Creator for SearchIntentParams: createFromParcel passes the Parcel to its Parcel
 * constructor, and newArray allocates an empty typed array of the requested size.
 */
package app.search.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;

public final class SearchIntentParamsCreator implements Parcelable.Creator<SearchIntentParams> {
  @Override
  public SearchIntentParams createFromParcel(Parcel source) {
    return new SearchIntentParams(source);
  }

  @Override
  public SearchIntentParams[] newArray(int size) {
    return new SearchIntentParams[size];
  }
}
