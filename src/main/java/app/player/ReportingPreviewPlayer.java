/*
 * A preview player that, on release, records its current play time, releases itself, and then logs
 * one analytics event built from the event given to setReport.
 */
package app.player;

import android.content.Context;

import com.kwai.video.editorsdk2.PreviewPlayer;

import org.json.JSONObject;

import app.analytics.Analytics;
import app.player.analytics.AnalyticsEvent;

/** A preview player that logs, on release, how long the session previewed under its event. */
public class ReportingPreviewPlayer extends PreviewPlayer {
  private String sessionId;
  private AnalyticsEvent event;
  private double lastTime;

  public ReportingPreviewPlayer(Context context) {
    super(context);
  }

  public void setReport(String sessionId, AnalyticsEvent event) {
    this.sessionId = sessionId;
    this.event = event;
  }

  @Override
  public void release() {
    // The time is read before super.release, while the player still holds its position.
    lastTime = getCurrentTime();
    super.release();
    // Without setReport, release only releases the player.
    if (event == null) {
      return;
    }
    // Null event parameters become an empty JSON object.
    JSONObject params = event.eventParams != null ? new JSONObject(event.eventParams) : new JSONObject();
    Analytics.getInstance().logEvent(app.analytics.event.AnalyticsEvent.builder()
        .setName(event.eventName)
        .setSessionId(sessionId)
        .setParams(params.toString())
        .setExtra("preview_time=" + lastTime)
        .build());
  }
}
