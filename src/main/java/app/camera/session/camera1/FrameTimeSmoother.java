/*
 * Smooths a stream of frame timestamps. The first four frames pass through unchanged, and the next
 * ten raw intervals fill a fixed ring window. From then on each output is derived from the
 * previous smoothed time and the window's average interval. smoothTimestamp must be called once
 * per frame in order, because frameCount drives every phase.
 */
package app.camera.session.camera1;

import java.util.ArrayList;

public class FrameTimeSmoother {
  public final int warmupFrames = 4;
  public final int windowSize = 10;
  public long smoothedTime;
  public long intervalSum;
  public long lastRawTime;
  public final float smoothingRatio = 1.3f;
  public ArrayList<Long> intervals = new ArrayList<>();
  public int frameCount = -1;

  public long smoothTimestamp(long nsTimestamp) {
    ++frameCount;
    if (frameCount < warmupFrames) {
      lastRawTime = nsTimestamp;
      return nsTimestamp;
    }
    long interval = nsTimestamp - lastRawTime;
    if (frameCount < warmupFrames + windowSize) {
      intervalSum += interval;
      intervals.add(interval);
      lastRawTime = nsTimestamp;
      smoothedTime = lastRawTime;
      return nsTimestamp;
    }
    // Ring slot is (frameCount - 4) % 10, so frame 14 overwrites slot 0, the oldest interval,
    // keeping intervalSum equal to the last ten intervals.
    intervalSum -= intervals.get((frameCount - warmupFrames) % windowSize);
    intervalSum += interval;
    intervals.set((frameCount - warmupFrames) % windowSize, interval);
    long averageInterval = intervalSum / windowSize;
    lastRawTime = nsTimestamp;
    long timestamp;
    // Integer division makes the minimum step 33; a frame arriving closer than that to the last
    // output is pushed to exactly 33 after it.
    if (nsTimestamp - smoothedTime < 1000 / 30) {
      timestamp = smoothedTime + 1000 / 30;
    } else if (nsTimestamp < smoothedTime + averageInterval * smoothingRatio) {
      timestamp = smoothedTime + averageInterval;
    } else {
      timestamp = nsTimestamp;
    }
    smoothedTime = timestamp;
    return timestamp;
  }

}
