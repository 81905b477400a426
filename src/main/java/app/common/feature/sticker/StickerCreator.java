/*
 * Rebuilds a StickerAction from a Parcel through StickerAction's Parcel constructor, and makes
 * typed arrays for Parcelable array reads.
 */
package app.common.feature.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.StickerAction;

public final class StickerCreator implements Parcelable.Creator<StickerAction> {
  @Override
  public StickerAction createFromParcel(Parcel source) {
    return new StickerAction(source);
  }

  @Override
  public StickerAction[] newArray(int size) {
    return new StickerAction[size];
  }
}
