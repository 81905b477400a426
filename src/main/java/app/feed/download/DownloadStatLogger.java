/*
 * Reports the stages of one feed download: start as mode 1, finish as mode 7 and failure as mode
 * 8, all under task id 2. The rate type picks the label: 1 gives download_image, 2 gives
 * download_gif, and any other value gives download_video. Each detail string is query-style, and
 * the result code is 1 with a watermark and 2 without.
 */
package app.feed.download;

import android.os.SystemClock;

import com.dalrario.kwik.model.Feed;

public class DownloadStatLogger extends BaseStatLogger {
  public final String downloadType;
  public final boolean fullscreen;

  public DownloadStatLogger(Feed feed, int rateType, boolean fullscreen) {
    super(feed);
    switch (rateType) {
      case 1:
        downloadType = "download_image";
        break;
      case 2:
        downloadType = "download_gif";
        break;
      default:
        downloadType = "download_video";
        break;
    }
    this.fullscreen = fullscreen;
  }

  public void reportStart(boolean hasWatermark) {
    // Setting startTime first makes the start event's timeCost about 0, and later events then
    // measure their time since start.
    startTime = SystemClock.elapsedRealtime();
    reportEvent(1,  hasWatermark, 0);
  }

  public void reportFinish(boolean hasWatermark, long downloadDurationMs) {
    reportEvent(7, hasWatermark, downloadDurationMs);
  }

  public void reportResult(String error, boolean hasWatermark) {
    StringBuilder builder = new StringBuilder();
    builder.append("rate=");
    builder.append(downloadType);
    // A null error adds nothing, but an empty string still appends "&error=". Example: a gif with
    // error "timeout" in fullscreen gives rate=download_gif&error=timeout&is_fullscreen=true.
    if (error != null) {
      builder.append("&error=");
      builder.append(error);
    }
    if (fullscreen) {
      builder.append("&is_fullscreen=true");
    }
    reportDetailed(
            8,
            2,
            builder.toString(),
            downloadType,
            hasWatermark ? 1 : 2,
            0
    );
  }

  public final void reportEvent(int mode, boolean hasWatermark, long downloadDurationMs) {
    String detail = "rate=" + downloadType;
    detail = fullscreen ? (detail + "&is_fullscreen=true") : detail;
    int result = hasWatermark ? 1 : 2;
    reportDetailed(
            mode,
            2,
            detail,
            downloadType,
            result,
            downloadDurationMs);
  }
}
