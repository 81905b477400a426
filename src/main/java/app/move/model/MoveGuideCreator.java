/*
 * Parcelable creator that rebuilds MoveGuide through its Parcel constructor and makes typed arrays
 * for the framework.
 */
package app.move.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.move.model.MoveGuide;

public final class MoveGuideCreator implements Parcelable.Creator<MoveGuide> {

  @Override
  public MoveGuide createFromParcel(Parcel in) {
    return new MoveGuide(in);
  }

  @Override
  public MoveGuide[] newArray(int size) {
    return new MoveGuide[size];
  }
}
