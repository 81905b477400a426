/*
 * Reports the outcome of one music item's download to MusicEventReporter. The cache layer calls
 * onDownloadStarted first, which resets offset to -1 and records the cached byte count and start
 * time. Each later success, cancel or stop callback then sends one report built from the item's
 * URL (once encoded, once raw), the stats' total and cached bytes, and that offset.
 */
package app.music.player;

import com.dalrario.kwik.model.Music;
import com.kwai.cache.CacheSessionListener;

import app.feed.report.MusicEventReporter;
import app.torlato.AbstractPlayerEventListener;
import app.util.UrlEncoder;
import f.l.o.f.PlaybackStats;

public class CacheListener extends AbstractPlayerEventListener {
    public final MusicPlayer player;
    public long cachedSize;
    public final Music music;
    public long offset;
    public long startTimeMillis;

    public CacheListener(MusicPlayer player, Music music) {
        this.player = player;
        this.music = music;
    }

    @Override
    public void onDownloadStarted(PlaybackStats stats) {
        super.onDownloadStarted(stats);
        cachedSize = stats.cachedBytes;
        // Reset on each start, and nothing in this class changes it afterwards, so the reports
        // below pass -1 unless the public field is set elsewhere.
        offset = -1;
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDownloadSuccess(PlaybackStats stats) {
        super.onDownloadSuccess(stats);
        String url = music.mUrl;
        MusicEventReporter.reportDownloadSuccess(UrlEncoder.encode(url), stats.totalBytes, stats.cachedBytes, music.mUrl, offset);
    }

    @Override
    public void onDownloadCancelled(PlaybackStats stats) {
        super.onDownloadCancelled(stats);
        String url = music.mUrl;
        MusicEventReporter.reportDownloadFail("cancelled", UrlEncoder.encode(url), stats.totalBytes, stats.cachedBytes, music.mUrl, offset);
    }

    @Override
    public void onDownloadStopped(PlaybackStats stats) {
        super.onDownloadStopped(stats);
        String url = music.mUrl;
        // A stop is reported as a failure whose reason text comes from the stats' stop reason,
        // while a cancel uses the fixed reason "cancelled".
        MusicEventReporter.reportDownloadFail(CacheSessionListener.Util.stopReasonToString(stats.stopReason), UrlEncoder
                .encode(url), stats.totalBytes, stats.cachedBytes, music.mUrl, offset);
    }
}
