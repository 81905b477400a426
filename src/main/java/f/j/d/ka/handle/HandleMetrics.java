/*
 * Holds fixed pixel sizes for the handles and computes the padded box size in the sticker's
 * unscaled units.
 */
package f.j.d.ka.handle;

import app.sticker.Sticker;
import app.util.DensityUtils;

public final class HandleMetrics {

  public static final int HANDLE_SIZE = DensityUtils.dpToPx(20);
  public static final int BORDER_WIDTH = DensityUtils.dpToPx(1);

  public static final int PADDING = DensityUtils.dpToPx(16);

  public static float getTotalWidth(Sticker sticker) {
    // Padding and half the border are divided by scale, so multiplying back by scale keeps them
    // fixed. Intrinsic 100, PADDING 40, BORDER_WIDTH 2 and scale 2 give 140.5, which scales back
    // to 200 + 80 + 1.
    return sticker.getIntrinsicWidth() + PADDING * 2 / sticker.getScale() + BORDER_WIDTH / 2.f / sticker.getScale();
  }

  public static float getTotalHeight(Sticker sticker) {
    return sticker.getIntrinsicHeight() + PADDING * 2 / sticker.getScale() + BORDER_WIDTH / 2.f / sticker.getScale();
  }
}
