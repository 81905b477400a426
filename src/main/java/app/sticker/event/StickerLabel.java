/*
 * Pairs a sticker with a string label in one event object.
 */
package app.sticker.event;

import app.sticker.Sticker;

public class StickerLabel {
  public final Sticker sticker;
  public final String label;

  public StickerLabel(Sticker sticker, String label) {
    this.sticker = sticker;
    this.label = label;
  }
}
