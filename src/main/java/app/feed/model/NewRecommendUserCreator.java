/*
 * Parcelable creator for NewRecommendUser: it reconstructs each object through its Parcel
 * constructor and allocates arrays of the requested size, with null slots.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.NewRecommendUser;

/**
 * Simple parcelable creator for {@link NewRecommendUser}.
 */
public final class NewRecommendUserCreator implements Parcelable.Creator<NewRecommendUser> {
  @Override
  public NewRecommendUser createFromParcel(Parcel in) {
    return new NewRecommendUser(in);
  }

  @Override
  public NewRecommendUser[] newArray(int size) {
    return new NewRecommendUser[size];
  }
}
