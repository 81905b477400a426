/*
 * Turns the statistics callbacks a to e into named hooks that subclasses override, each empty by
 * default. a, b and c pass straight on to progress, finish and download start. d reports a source
 * change only when field i differs from the last key seen. e picks success, cancellation or a
 * generic stop from the stop reason.
 */
package app.torlato;

import android.text.TextUtils;

import com.kwai.cache.AcCallBackInfo;

import f.l.o.f.PlaybackStats;
import f.l.o.f.b_2;
import f.l.o.f.c_2;

public abstract class AbstractPlayerEventListener implements b_2 {
    /**
     * Last key passed on by d, null at first; TextUtils.equals treats two nulls as equal, so a
     * first call with a null key fires no onSourceChanged, while keys "x" then "x" fire it once.
     */
    public String lastKey;

    public AbstractPlayerEventListener() {
    }

    @Override
    public void a(c_2 after) {
        this.onProgress(after);
    }

    @Override
    public void b(c_2 ps) {
        this.onFinished(ps);
    }

    @Override
    public void c(c_2 ps) {
        this.onDownloadStarted(ps);
    }

    @Override
    public void d(c_2 ps) {
        String currentKey = ps.i;
        if (!TextUtils.equals(currentKey, this.lastKey)) {
            this.lastKey = currentKey;
            this.onSourceChanged(ps);
        }

    }

    @Override
    public void e(c_2 ps) {
        if (ps.stopReason == AcCallBackInfo.STOP_REASON_FINISHED) {
            this.onDownloadSuccess(ps);
        } else if (ps.stopReason == AcCallBackInfo.STOP_REASON_CANCELLED) {
            this.onDownloadCancelled(ps);
        } else {
            this.onDownloadStopped(ps);
        }
    }

    public void onSourceChanged(c_2 ps) {
    }

    public void onProgress(c_2 ps) {
    }

    public void onFinished(c_2 ps) {
    }

    public void onDownloadStarted(PlaybackStats ps) {
    }

    public void onDownloadSuccess(PlaybackStats ps) {
    }

    public void onDownloadCancelled(PlaybackStats ps) {
    }

    public void onDownloadStopped(PlaybackStats ps) {
    }

    public void onPlaybackStart(PlaybackStats ps) {
    }

    public void onPlaybackPause(PlaybackStats ps) {
    }

    public void onPlaybackStop(PlaybackStats ps) {
    }

    /**
     * TorlaToPlayer.transferTo copies to the target player only the listeners that return true
     * here.
     */
    public boolean isTransferable() {
        return true;
    }
}
