package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

  @Test
  public void compactsFromOneThousandAndCutsTenths() {
    assertEquals("0", CountFormatter.format(0));
    assertEquals("999", CountFormatter.format(999));
    assertEquals("1K", CountFormatter.format(1_000));
    assertEquals("1.9K", CountFormatter.format(1_999));
    assertEquals("12.3K", CountFormatter.format(12_345));
    assertEquals("999.9K", CountFormatter.format(999_999));
    assertEquals("1.2M", CountFormatter.format(1_234_567));
    assertEquals("2B", CountFormatter.format(2_000_000_000L));
  }
}
