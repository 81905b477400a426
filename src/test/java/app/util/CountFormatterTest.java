/*
 * Pins CountFormatter's short forms: values under 1000 as digits, larger ones cut (not rounded) to
 * one decimal with K, M or B, a zero decimal dropped, and B as the largest unit, so 2.5 trillion
 * reads 2500B.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

  @Test
  public void cutsToOneDecimalAndDropsZeroDecimal() {
    assertEquals("999", CountFormatter.format(999));
    assertEquals("1K", CountFormatter.format(1000));
    assertEquals("1.2K", CountFormatter.format(1299));
    assertEquals("999.9K", CountFormatter.format(999_999));
    assertEquals("1M", CountFormatter.format(1_000_000));
    assertEquals("2.5B", CountFormatter.format(2_500_000_000L));
    assertEquals("2500B", CountFormatter.format(2_500_000_000_000L));
  }
}
