package app.product.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;

public final class ValvaRioParamsCreator
    implements Parcelable.Creator<ValvaRioParams> {

  @Override
  public ValvaRioParams createFromParcel(Parcel in) {
    // Rebuilds from the parcel; reads must follow the field order that ValvaRioParams
    // writes.
    return new ValvaRioParams(in);
  }

  @Override
  public ValvaRioParams[] newArray(int size) {
    return new ValvaRioParams[size];
  }
}
