/*
 * Parcelable creator for MoveEffectPoint: it delegates parcel reading to the class's Parcel
 * constructor and allocates arrays of the requested size, with null slots.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MoveEffectPoint;

/**
 * Simple parcelable creator for {@link MoveEffectPoint}.
 */
public final class MoveEffectPointCreator implements Parcelable.Creator<MoveEffectPoint> {
  @Override
  public MoveEffectPoint createFromParcel(Parcel in) {
    return new MoveEffectPoint(in);
  }

  @Override
  public MoveEffectPoint[] newArray(int size) {
    return new MoveEffectPoint[size];
  }
}
