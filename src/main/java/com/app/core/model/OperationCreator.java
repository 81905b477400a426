/*
 * Rebuilds an Operation by passing the parcel to its constructor, which must read values in the
 * order they were written; newArray allocates an empty typed array.
 */
package com.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Operation;

/**
 * Simple parcelable creator for {@link Operation}.
 */
public final class OperationCreator implements Parcelable.Creator<Operation> {
  @Override
  public Operation createFromParcel(Parcel in) {
    return new Operation(in);
  }

  @Override
  public Operation[] newArray(int size) {
    return new Operation[size];
  }
}
