/*
 * Relays native stats callbacks to the listeners held in a StatsHolder. Listeners are read on each
 * call, so they can be set or changed later, and events that arrive with no listener are dropped.
 * Errors go to the separate onErrorListener.
 */
package camera.stats2;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.InternalStatsListener;
import com.kwai.camerasdk.stats.StatsHolder;

import camera.proto.CaptureMetadata;

public class StatsForwarder implements InternalStatsListener {
  public final StatsHolder statsHolder;

  public StatsForwarder(StatsHolder holder) {
    this.statsHolder = holder;
  }

  @Override
  public void onDebugInfo(String info) {
    if (statsHolder.listener != null) {
      statsHolder.listener.onDebugInfo(info);
    }
  }

  @Override
  public void onReportError(int errorCode, int errorFine, String errorMsg) {
    if (statsHolder.onErrorListener != null) {
      // forNumber maps the raw int to the enum constant and gives null for a number with no
      // matching constant.
      statsHolder.onErrorListener.onError(ErrorCode.forNumber(errorCode), errorFine, errorMsg);
    }
  }

  @Override
  public void onReportJsonStats(String stats) {
    if (statsHolder.listener != null) {
      statsHolder.listener.onReportJsonStats(stats);
    }
  }

  @Override
  public void onSessionStats(byte[] sessionStats) {
    if (statsHolder.listener == null) {
      return;
    }

    try {
      // Session stats arrive as serialized CaptureMetadata; bytes that fail to parse are printed
      // and the event is dropped.
      CaptureMetadata captureMetadata = CaptureMetadata.parseFrom(sessionStats);
      statsHolder.listener.onSessionSegmentStats(captureMetadata);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
  }
}
