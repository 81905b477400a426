package app.moveeffect.parcel.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep;

/**
 * Always constructs the base PeldaLiaStep type, whatever subtype wrote the parcel.
 */
public final class PeldaLiaStepCreator implements Parcelable.Creator<PeldaLiaStep> {
  @Override
  public PeldaLiaStep createFromParcel(Parcel source) {
    return new PeldaLiaStep(source);
  }

  @Override
  public PeldaLiaStep[] newArray(int size) {
    return new PeldaLiaStep[size];
  }
}
