/*
 * Parcelable creator that rebuilds FollowIntentParams through its Parcel constructor and gives the
 * framework typed arrays.
 */
package app.follow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

public final class FollowIntentParamsCreator implements Parcelable.Creator<FollowIntentParams> {

  @Override
  public FollowIntentParams createFromParcel(Parcel in) {
    return new FollowIntentParams(in);
  }

  @Override
  public FollowIntentParams[] newArray(int size) {
    // Slots start as null until the framework fills them.
    return new FollowIntentParams[size];
  }
}
