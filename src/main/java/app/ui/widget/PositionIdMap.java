/*
 * Fills a lookup table indexed by PositionId ordinal when the class loads. Each entry is set in
 * its own try, so a constant missing at run time is skipped and its slot stays 0, like any
 * unlisted position.
 */
package app.ui.widget;

import com.kwai.yoda.model.ButtonParams;

/**
 * Maps a {@link ButtonParams.PositionId} ordinal to its button slot, 1 to 4.
 */
public class PositionIdMap {

  public static final int[] positionSlots = new int[ButtonParams.PositionId.values().length];

  static {
    try {
      positionSlots[ButtonParams.PositionId.LEFT1.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      positionSlots[ButtonParams.PositionId.LEFT2.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      positionSlots[ButtonParams.PositionId.RIGHT1.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      positionSlots[ButtonParams.PositionId.RIGHT2.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
