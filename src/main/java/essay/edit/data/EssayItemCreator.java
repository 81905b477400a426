/*
 * Rebuilds MVEssayItem objects from a Parcel through their Parcel constructor, and allocates typed
 * arrays of them.
 */
package essay.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

public final class EssayItemCreator implements Parcelable.Creator<MVEssayItem> {
  @Override
  public MVEssayItem createFromParcel(Parcel source) {
    return new MVEssayItem(source);
  }

  @Override
  public MVEssayItem[] newArray(int size) {
    return new MVEssayItem[size];
  }
}
