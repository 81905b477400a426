/*
 * Parcelable.Creator for RecordIntentParams: createFromParcel passes the Parcel to its Parcel
 * constructor, and newArray allocates an empty typed array of the requested size.
 */
package app.record.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;

public final class RecordIntentParamsCreator implements Parcelable.Creator<RecordIntentParams> {
  @Override
  public RecordIntentParams createFromParcel(Parcel source) {
    return new RecordIntentParams(source);
  }

  @Override
  public RecordIntentParams[] newArray(int size) {
    return new RecordIntentParams[size];
  }
}
