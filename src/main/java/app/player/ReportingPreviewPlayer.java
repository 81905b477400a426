package app.player;

import android.content.Context;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.player.analytics.AnalyticsEvent;

/**
 * A preview player that carries the tag and statistics event its playback is reported under.
 */
public class ReportingPreviewPlayer extends PreviewPlayer {
    public String reportTag;
    public AnalyticsEvent reportEvent;

    public ReportingPreviewPlayer(Context context) {
        super(context);
    }

    public void setReport(String tag, AnalyticsEvent event) {
        this.reportTag = tag;
        this.reportEvent = event;
    }
}
