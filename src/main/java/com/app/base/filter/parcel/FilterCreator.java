/*
 * Rebuilds a Filter through its Parcel constructor and allocates typed arrays when Parcelable
 * needs to unmarshal Filter values.
 */
package com.app.base.filter.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.filter.model.Filter;

public final class FilterCreator implements Parcelable.Creator<Filter> {
  @Override
  public Filter createFromParcel(Parcel in) {
    return new Filter(in);
  }

  @Override
  public Filter[] newArray(int size) {
    return new Filter[size];
  }
}
