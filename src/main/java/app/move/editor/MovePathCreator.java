/*
 * Parcelable creator that rebuilds MovePath objects through MovePath's Parcel constructor and
 * allocates correctly typed MovePath arrays.
 */
package app.move.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.moveeffect.presenter.model.MovePath;

public final class MovePathCreator implements Parcelable.Creator<MovePath> {
  @Override
  public MovePath createFromParcel(Parcel source) {
    return new MovePath(source);
  }

  @Override
  public MovePath[] newArray(int size) {
    return new MovePath[size];
  }
}
