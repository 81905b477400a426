package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtils {
  private NumberUtils() {
  }

  /** The value rounded half up to the given number of decimals: round(0.25f, 1) is 0.3f. */
  public static float round(float value, int decimals) {
    return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
  }
}
