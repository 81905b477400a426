/*
 * Parcelable.Creator for PublishIntentParams: it rebuilds an instance by handing the Parcel to its
 * Parcel constructor and allocates empty typed arrays of the requested size.
 */
package app.publish.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

public final class PublishIntentParamsCreator implements Parcelable.Creator<PublishIntentParams> {
  @Override
  public PublishIntentParams createFromParcel(Parcel source) {
    return new PublishIntentParams(source);
  }

  @Override
  public PublishIntentParams[] newArray(int size) {
    return new PublishIntentParams[size];
  }
}
