/*
 * Pins down TimeUtil.formatTime's relative labels and its switch to a yyyy-MM-dd date beyond a
 * week, plus isSameDay's comparison of local days.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TimeUtilTest {

  /**
   * Builds a timestamp the given number of milliseconds in the past; a negative value gives a time
   * in the future.
   */
  private static String ago(long millis) {
    return TimeUtil.formatTime(System.currentTimeMillis() - millis);
  }

  @Test
  public void formatTimeCountsWholeUnitsUpToAWeek() {
    assertEquals("just now", ago(TimeUnit.SECONDS.toMillis(59)));
    // A time one hour in the future also reads as just now.
    assertEquals("just now", ago(-TimeUnit.HOURS.toMillis(1)));
    assertEquals("1m ago", ago(TimeUnit.SECONDS.toMillis(61)));
    // Units are truncated, not rounded: 59 minutes 59 seconds still reads 59m ago, and 7 days less
    // a second reads 6d ago.
    assertEquals("59m ago", ago(TimeUnit.MINUTES.toMillis(59) + 59_000));
    assertEquals("1h ago", ago(TimeUnit.MINUTES.toMillis(60)));
    assertEquals("23h ago", ago(TimeUnit.HOURS.toMillis(23) + 1000));
    assertEquals("6d ago", ago(TimeUnit.DAYS.toMillis(7) - 1000));
  }

  @Test
  public void formatTimeShowsTheDateAfterAWeek() {
    long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(800);
    assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(old)),
        TimeUtil.formatTime(old));
  }

  @Test
  public void isSameDayNeedsTheSameLocalDay() {
    long now = System.currentTimeMillis();
    assertTrue(TimeUtil.isSameDay(now, now));
    assertFalse(TimeUtil.isSameDay(now, now - TimeUnit.DAYS.toMillis(1)));
  }
}
