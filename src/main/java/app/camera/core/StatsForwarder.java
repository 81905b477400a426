/*
 * Relays camera stats callbacks to the session's JSON stats and debug info listeners, skipping
 * each when its listener is null; segment stats are ignored.
 */
package app.camera.core;

import com.kwai.camerasdk.stats.StatsListener;

import camera.proto.CaptureMetadata;

public class StatsForwarder implements StatsListener {
  public final CameraSession2 host;

  public StatsForwarder(CameraSession2 host) {
    this.host = host;
  }

  @Override
  public void onReportJsonStats(String stats) {
    if (CameraSession2.getJsonStatsListener(this.host) != null) {
      CameraSession2.getJsonStatsListener(this.host).onReportJsonStats(stats);
    }

  }

  @Override
  public void onDebugInfo(String info) {
    if (CameraSession2.getDebugInfoListener(this.host) != null) {
      // The guard keeps a null info as null instead of string concatenation turning it into "null"
      // followed by the suffix.
      if (info != null) {
        info = info + "\n" + CameraSession2.getDebugInfoSuffix(this.host);
      }

      CameraSession2.getDebugInfoListener(this.host).onDebugInfo(info);
    }

  }

  @Override
  public void onSessionSegmentStats(CaptureMetadata stats) {
  }
}
