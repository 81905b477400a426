/*
 * A Parcelable creator that rebuilds IconStickerAction objects through the action's Parcel
 * constructor and allocates typed arrays of them.
 */
package app.sticker.icon;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.icon.IconStickerAction;

public final class IconStickerCreator implements Parcelable.Creator<IconStickerAction> {
  @Override
  public IconStickerAction createFromParcel(Parcel source) {
    return new IconStickerAction(source);
  }

  @Override
  public IconStickerAction[] newArray(int size) {
    return new IconStickerAction[size];
  }
}
