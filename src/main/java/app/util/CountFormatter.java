package app.util;

import java.util.Locale;

/** Short display form of counts: 999, 1K, 12.3K, 1.2M, 3B. */
public final class CountFormatter {

  private static final long[] UNITS = {1_000_000_000L, 1_000_000L, 1_000L};
  private static final String[] SUFFIXES = {"B", "M", "K"};

  public static String format(long count) {
    for (int i = 0; i < UNITS.length; i++) {
      if (count >= UNITS[i]) {
        // Tenths are cut, not rounded, so 999,999 stays "999.9K" rather than "1000K".
        long tenths = count * 10 / UNITS[i];
        String number = tenths % 10 == 0
            ? String.valueOf(tenths / 10)
            : String.format(Locale.US, "%d.%d", tenths / 10, tenths % 10);
        return number + SUFFIXES[i];
      }
    }
    return String.valueOf(count);
  }
}
