/*
 * Static bodies, one for each StickerView.StickerListener callback, each taking the listener plus
 * the sticker or visibility flag. Calling any of them has no effect.
 */
package app.sticker;

import com.dalrario.kwik.sticker.StickerView;

// The default bodies of StickerView.StickerListener callbacks: none of them does anything.
public final class StickerViewUtils {
  /**
   * Only the static methods are meant to be used.
   */
  private StickerViewUtils() {
  }

  public static void onStickerAdded(StickerView.StickerListener listener, Sticker sticker) {
  }

  public static void onStickerRemoved(StickerView.StickerListener listener, Sticker sticker) {
  }

  public static void onStickerTouched(StickerView.StickerListener listener, Sticker sticker) {
  }

  public static void onStickerBroughtToFront(StickerView.StickerListener listener, Sticker sticker) {
  }

  public static void onVisibilityChanged(StickerView.StickerListener listener, boolean visible) {
  }
}
