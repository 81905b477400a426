/*
 * Drives a video stat builder through a fixed timeline on a controlled system clock and checks the
 * durations it reports.
 */
package f.j.d.V.stat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import app.telemetry.proto.TelemetryEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoStatBuilderTest {

  /**
   * Moves Robolectric's system clock forward, which elapsedRealtime reads, so every step below has
   * an exact length.
   */
  private static void advance(long ms) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
  }

  @Test
  public void playTimeLeavesOutStallAndBufferTimeCountingOverlapsOnce() {
    // Time 0 is the request; the later steps fall at first frame 200, recordStall 300,
    // endBuffering 350, startStallTimer 400, startBuffering 500 and startPlayback 1200 ms.
    VideoStatBuilder stat = new VideoStatBuilder().setRequestTime(SystemClock.elapsedRealtime());
    advance(200);
    stat.onFirstFrame();
    advance(100);
    stat.recordStall();
    advance(50);
    stat.endBuffering();
    advance(50);
    stat.startStallTimer();
    advance(100);
    stat.startBuffering();
    advance(700);
    stat.startPlayback();

    TelemetryEvent event = stat.toStat();

    // 200 ms from request to first frame.
    assertEquals(200, event.queueTimeMs);
    assertEquals(100, event.bytesReceived);
    assertEquals(150, event.endTime);
    // From first frame at 200 to startPlayback at 1200 is 1000 ms, of which 200 ms is expected to
    // be left out.
    assertEquals(1000 - 200, event.sessionEndTime);
  }
}
