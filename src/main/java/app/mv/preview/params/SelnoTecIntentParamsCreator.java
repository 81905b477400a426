package app.mv.preview.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;

public final class SelnoTecIntentParamsCreator implements Parcelable.Creator<SelnoTecIntentParams> {

  @Override
  public SelnoTecIntentParams createFromParcel(Parcel in) {
    // Rebuilds from the parcel; reads must follow the field order that SelnoTecIntentParams
    // writes.
    return new SelnoTecIntentParams(in);
  }

  @Override
  public SelnoTecIntentParams[] newArray(int size) {
    return new SelnoTecIntentParams[size];
  }
}
