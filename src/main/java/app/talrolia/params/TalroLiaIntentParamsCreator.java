package app.talrolia.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

public final class TalroLiaIntentParamsCreator
    implements Parcelable.Creator<TalroLiaIntentParams> {

  @Override
  public TalroLiaIntentParams createFromParcel(Parcel in) {
    // Rebuilds from the parcel; reads must follow the field order that TalroLiaIntentParams
    // writes.
    return new TalroLiaIntentParams(in);
  }

  @Override
  public TalroLiaIntentParams[] newArray(int size) {
    return new TalroLiaIntentParams[size];
  }
}
