/*
 * Parcelable creator that rebuilds SpeedEditStep through its own Parcel constructor, so the
 * subtype is kept, and allocates SpeedEditStep arrays.
 */
package app.moveeffect.parcel.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep;

public final class SpeedEditStepCreator implements Parcelable.Creator<SpeedEditStep> {
  @Override
  public SpeedEditStep createFromParcel(Parcel source) {
    return new SpeedEditStep(source);
  }

  @Override
  public SpeedEditStep[] newArray(int size) {
    return new SpeedEditStep[size];
  }
}
