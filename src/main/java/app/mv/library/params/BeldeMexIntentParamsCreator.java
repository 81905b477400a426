package app.mv.library.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams;

public final class BeldeMexIntentParamsCreator implements Parcelable.Creator<BeldeMexIntentParams> {

  @Override
  public BeldeMexIntentParams createFromParcel(Parcel in) {
    // Rebuilds from the parcel; reads must follow the field order that BeldeMexIntentParams
    // writes.
    return new BeldeMexIntentParams(in);
  }

  @Override
  public BeldeMexIntentParams[] newArray(int size) {
    return new BeldeMexIntentParams[size];
  }
}
