package app.player;

import android.content.Context;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.player.analytics.AnalyticsEvent;

/** A preview player that carries the edit session and the event its playback statistics are reported under. */
public class ReportingPreviewPlayer extends PreviewPlayer {
    private String sessionId;
    private AnalyticsEvent reportEvent;

    public ReportingPreviewPlayer(Context context) {
        super(context);
    }

    public void setReport(String sessionId, AnalyticsEvent event) {
        this.sessionId = sessionId;
        this.reportEvent = event;
    }
}
