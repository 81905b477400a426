package app.move.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;

/**
 * Creator used by Parcel to rebuild PeldaLiaInfo; the Parcel constructor must read fields in the
 * order they were written.
 */
public final class PeldaLiaInfoCreator implements Parcelable.Creator<PeldaLiaInfo> {
  @Override
  public PeldaLiaInfo createFromParcel(Parcel source) {
    return new PeldaLiaInfo(source);
  }

  @Override
  public PeldaLiaInfo[] newArray(int size) {
    return new PeldaLiaInfo[size];
  }
}
