package app.util;

/**
 * Short text for a count: below 1000 the number itself, above it one decimal (cut, not rounded,
 * and dropped when 0) with K, M or B.
 */
public final class CountFormatter {

  private static final String[] SUFFIXES = {"K", "M", "B"};

  private CountFormatter() {
  }

  public static String format(long count) {
    if (count < 1000) {
      return String.valueOf(count);
    }
    int unit = -1;
    long tenths = count / 100;
    while (tenths >= 10000 && unit < SUFFIXES.length - 2) {
      tenths /= 1000;
      unit++;
    }
    unit++;
    long whole = tenths / 10;
    long decimal = tenths % 10;
    return decimal == 0 ? whole + SUFFIXES[unit] : whole + "." + decimal + SUFFIXES[unit];
  }
}
