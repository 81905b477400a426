/*
 * An immutable wrapper that carries one StickerInfo reference, assigned in the constructor and
 * never changed afterwards.
 */
package app.sticker.icon.model;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

public class StickerInfoHolder {
  public final StickerInfo stickerInfo;

  public StickerInfoHolder(StickerInfo stickerInfo) {
    this.stickerInfo = stickerInfo;
  }
}
