/*
 * Parcelable creator that builds AtUserResult objects from a Parcel through their Parcel
 * constructor, and hands out empty typed arrays for bulk reads.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.AtUserResult;

/**
 * Simple parcelable creator for {@link AtUserResult}.
 */
public final class AtUserResultCreator implements Parcelable.Creator<AtUserResult> {
  @Override
  public AtUserResult createFromParcel(Parcel source) {
    return new AtUserResult(source);
  }

  @Override
  public AtUserResult[] newArray(int size) {
    return new AtUserResult[size];
  }
}
