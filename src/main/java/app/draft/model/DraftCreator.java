/*
 * Parcelable creator for Draft. Unparcelling delegates to Draft's Parcel constructor, and newArray
 * supplies typed arrays of the requested size.
 */
package app.draft.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.draft.model.Draft;

public final class DraftCreator implements Parcelable.Creator<Draft> {
  @Override
  public Draft createFromParcel(Parcel source) {
    return new Draft(source);
  }

  @Override
  public Draft[] newArray(int size) {
    return new Draft[size];
  }
}
