/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Plays a project on a clock: no frames are decoded; it reports loaded, play, time updates with a
 * rendered frame at each tick, and end (or loops) over the project's computed duration.
 */
public class PreviewPlayer {
    private static final long TICK_MS = 40;

    public EditorSdk2.VideoEditorProject mProject;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewEventListener listener;
    private ExternalFilterRequestListenerV2 externalFilter;
    private boolean loop;
    private boolean playing;
    private boolean playWhenLoaded;
    private double position;
    private long tickStart;
    private double duration;
    private EditorSdk2.EditorSdkError error;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += (now - tickStart) / 1000d;
            tickStart = now;
            if (position >= duration) {
                if (loop && duration > 0) {
                    position = 0;
                } else {
                    position = duration;
                    playing = false;
                    if (listener != null) {
                        listener.onTimeUpdate(PreviewPlayer.this, position);
                        listener.onEnd(PreviewPlayer.this);
                    }
                    return;
                }
            }
            if (listener != null) {
                listener.onTimeUpdate(PreviewPlayer.this, position);
                listener.onFrameRender(PreviewPlayer.this, position, new long[] {(long) (position * 1000)});
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PreviewPlayer(Context context) {
    }

    public void setPreviewEventListener(PreviewEventListener listener) {
        this.listener = listener;
    }

    /** The engine starts an attached filter on its own thread (here: the next main-loop turn), before any project is loaded. */
    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 filter) {
        this.externalFilter = filter;
        if (filter != null) {
            handler.post(() -> {
                if (externalFilter == filter) {
                    filter.init(new ExternalFilterInitParams());
                }
            });
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAVSync(boolean avSync) {
    }

    /** Takes mProject as the project to play; reports an error when it has nothing to play. */
    public void updateProject() {
        error = null;
        if (mProject == null || mProject.trackAssets.length == 0 && mProject.animatedSubAssets.length == 0) {
            error = new EditorSdk2.EditorSdkError();
            error.type = 1;
            error.message = "empty project";
            if (listener != null) {
                listener.onError(this);
            }
            return;
        }
        // measured again, as the engine does: a crop or a trim changes the project's size and length
        EditorSdk2Utils.computeProject(mProject);
        duration = EditorSdk2Utils.getComputedDuration(mProject);
        position = Math.min(position, duration);
        if (externalFilter != null) {
            externalFilter.init(new ExternalFilterInitParams());
        }
        if (listener != null) {
            listener.onLoadedData(this);
        }
        if (playWhenLoaded) {
            playWhenLoaded = false;
            play();
        }
    }

    /** Plays the loaded project; asked before a project is loaded, it starts once one is. */
    public void play() {
        if (playing) {
            return;
        }
        if (mProject == null) {
            playWhenLoaded = true;
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        tickStart = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onPlay(this);
            listener.onPlaying(this);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playWhenLoaded = false;
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPause(this);
        }
    }

    public void seek(double time) {
        if (listener != null) {
            listener.onSeeking(this);
        }
        position = Math.max(0, duration > 0 ? Math.min(time, duration) : time);
        tickStart = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onSeeked(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public double getCurrentTime() {
        return position;
    }

    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    /** Frame-rate statistics of the rendered preview; none are gathered without an engine. */
    public EditorSdk2.PerfEntry getFpsStats() {
        return null;
    }

    /** The project's first frame: blank at the project's size, as nothing is decoded. */
    public Bitmap getFirstFrame() {
        return Bitmap.createBitmap(Math.max(1, EditorSdk2Utils.getComputedWidth(mProject)),
                Math.max(1, EditorSdk2Utils.getComputedHeight(mProject)), Bitmap.Config.ARGB_8888);
    }

    public void checkEnhanceAsync(CheckEnhanceFilterListener listener) {
        handler.post(() -> listener.onCheckFinished(this, null));
    }

    public void release() {
        playing = false;
        playWhenLoaded = false;
        handler.removeCallbacks(tick);
        if (externalFilter != null) {
            externalFilter.releaseFilter();
        }
    }

    public interface CheckEnhanceFilterListener {
        void onCheckFinished(PreviewPlayer player, EditorSdk2.EnhanceFilterParam param);
    }
}
