/*
 * Wraps one IjkMediaPlayer, which prepareInternal creates lazily and release drops. Playback
 * settings (looping, volume, buffer time, surface, config JSON and listeners) are kept in fields
 * so they can be applied when a new player is built. The flags preparing, prepared and buffering
 * are set here and also by the helper listeners installed on the player; PlayerPreparedListener,
 * PlayerErrorListener and BufferingListener write them back into this object. start and pause
 * record the caller's intent even before preparation, but act on the player only once it is
 * prepared. Most methods lock the instance; setVolume and setOnCompletionListener do not, and they
 * read the player field once into a local.
 */
package app.torlato;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.core.bridge.context.AppContext;
import video.preload.NativeCacheConfig;
import net.galtator.NamedThreadFactory;

import androidx.collection.ArrayMap;

import com.kwai.cache.CacheSessionListener;
import com.kwai.player.KwaiPlayerConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerWrapper {

    /**
     * Shared by every instance; the deferred release of players torn down mid-preparation runs on
     * it.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("KwaiKSYMediaPlayer"));
    /**
     * Bound to the main looper; delayed release tasks are posted here, and reset removes every
     * callback and message queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean looping;
    public IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public IMediaPlayer.OnCompletionListener completionListener;
    public IMediaPlayer.OnLogEventListener logEventListener;
    public float volumeLeft = 1;
    public float volumeRight = 1;
    /**
     * Like looping, screenOn, configJson and qosStatListener, this is applied only while
     * prepareInternal builds a new player. Later changes do not reach a player that already
     * exists.
     */
    public long bufferTimeMax = 5;
    public boolean screenOn = true;
    public IMediaPlayer.OnInfoListener infoListener;
    public String configJson = "";
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * prepared and preparing count only while mediaPlayer is non-null; isPrepared and isPreparing
     * check both.
     */
    public boolean prepared;
    public boolean preparing;
    public boolean playRequested;
    public boolean paused;
    public boolean buffering;
    /**
     * Null until the first accepted prepare, and null again after release.
     */
    public IjkMediaPlayer mediaPlayer;
    public IMediaPlayer.OnErrorListener errorListener;
    public IMediaPlayer.OnPreparedListener preparedListener;
    public CacheSessionListener cacheListener;
    public CacheSessionAdapter cacheSession;
    public IMediaPlayer.OnQosStatListener qosStatListener;

    static {
        // Runs the one-time global player setup before any wrapper is used; PlayerInitializer
        // keeps it from repeating.
        PlayerInitializer.initialize();
    }

    /**
     * Static setter used by BufferingListener; returns the value it stored.
     */
    public static boolean setBuffering(MediaPlayerWrapper wrapper, boolean buffering) {
        wrapper.buffering = buffering;
        return buffering;
    }

    public static KwaiPlayerConfig.a_2 newConfigBuilder() {
        return new KwaiPlayerConfig.a_2();
    }

    public synchronized long getCurrentPosition() {
        // Returns 0 instead of querying the player before preparation or after release.
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public synchronized void release() {
        // The field is cleared first, so isPrepared, isPreparing and isPlaying report false from
        // here on, even if stop or release throws.
        IjkMediaPlayer oldPlayer = mediaPlayer;
        mediaPlayer = null;
        if (oldPlayer != null) {
            // A player still preparing gets DelayedPreparedListener in place of
            // PlayerPreparedListener. A late prepared callback then triggers one more release
            // instead of reaching the caller's prepared listener.
            if (preparing) {
                oldPlayer.setOnPreparedListener(new DelayedPreparedListener(this));
            }

            // stop and release are wrapped separately, so a failing stop still lets release run.
            // Failures are printed and not rethrown.
            try {
                oldPlayer.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                oldPlayer.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // These flags are reset even when there was no player, so calling release twice leaves the
        // same state.
        prepared = false;
        preparing = false;
        buffering = false;
    }

    public boolean isPlaying() {
        // Requires both a player and the prepared flag before asking the player itself.
        return mediaPlayer != null && isPrepared() && mediaPlayer.isPlaying();
    }

    public synchronized boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }

    public synchronized boolean isPreparing() {
        return mediaPlayer != null && preparing;
    }

    public synchronized void pause() {
        // The intent is recorded even when nothing can be paused yet.
        paused = true;
        playRequested = false;
        if (mediaPlayer != null && isPrepared()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Drops pending handler work and detaches listeners before muting and releasing the player.
     */
    public synchronized void reset() {
        surface = null;
        handler.removeCallbacksAndMessages(null);
        clearListeners();
        // This also stores 0 and 0 in volumeLeft and volumeRight. A player built afterwards
        // therefore starts muted until setVolume is called again.
        setVolume(0, 0);
        release();
    }

    public synchronized void start() {
        paused = false;
        // As in pause, the intent is kept even before preparation; the player is started only if
        // already prepared.
        playRequested = true;
        if (mediaPlayer != null && isPrepared()) {
            mediaPlayer.start();
        }
    }

    /**
     * Clears the listeners stored in fields. When a player exists, it also detaches the info,
     * size, completion and seek listeners from that player.
     */
    public final void clearListeners() {
        errorListener = null;
        preparedListener = null;
        cacheListener = null;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            if (cacheSession != null) {
                cacheSession.onEvent();
                throw null;
            }

            cacheSession = null;
        }

    }

    public static IMediaPlayer.OnInfoListener getInfoListener(MediaPlayerWrapper wrapper) {
        return wrapper.infoListener;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Same as prepareInternal with no Host header and a null cache key.
     */
    public synchronized void prepare(String path, IMediaPlayer.OnPreparedListener preparedListener, IMediaPlayer.OnErrorListener errorListener, boolean liveStream) {
        prepareInternal(path, null, null, preparedListener, errorListener, liveStream);
    }

    public synchronized void prepareInternal(final String path, String host, String cacheKey, IMediaPlayer.OnPreparedListener preparedListener, IMediaPlayer.OnErrorListener errorListener, boolean liveStream) {
        // The listeners are stored even when the call is ignored below. A later prepared or error
        // callback therefore goes to the newest pair passed in.
        this.preparedListener = preparedListener;
        this.errorListener = errorListener;
        // A call made while preparing or already prepared does nothing more. After release,
        // mediaPlayer is null and a fresh player is built.
        if (!isPreparing() && !isPrepared()) {
            prepared = false;
            preparing = true;
            // Live streams are played without the local cache
            boolean needCache = !liveStream;
            Map<String, String> headers;
            // An existing player is reused as it is: the cache, looping, volume, surface and
            // config settings below reach only a newly built one.
            if (mediaPlayer == null) {
                IjkMediaPlayer.Builder builder = new IjkMediaPlayer.Builder(AppContext.getContext());
                if (needCache) {
                    builder.enableCache(true).setPreLoadDurationMs(1, NativeCacheConfig.getNativeCachePreloadDuration());
                }

                mediaPlayer = builder.build();
                if (needCache) {
                    mediaPlayer.setCacheMode(0);
                    mediaPlayer.setBufferedDataSourceType(1);
                    // A null cache key, as passed by prepare, is handed to the player unchanged.
                    mediaPlayer.setCacheKey(cacheKey);
                    Log.d("CacheListener", "cacheKey:" + cacheKey);
                    Log.d("CacheListener", "cache uri:" + path);
                }

                if (qosStatListener != null) {
                    mediaPlayer.setOnPeriodicalQosStatListener(qosStatListener);
                }

                mediaPlayer.setLooping(looping);
                mediaPlayer.setVolume(volumeLeft, volumeRight);
                mediaPlayer.setBufferTimeMax(bufferTimeMax);
                // The log and error listeners set here are replaced a few lines below by
                // LogEventForwarder and PlayerErrorListener; the latter forwards to the stored
                // error listener.
                mediaPlayer.setOnLogEventListener(logEventListener);
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setScreenOnWhilePlaying(screenOn);
                mediaPlayer.setConfigJson(configJson);
                if (liveStream) {
                    KwaiPlayerConfig.a_2 config = newConfigBuilder();
                    mediaPlayer.setConfig(config.a());
                }

                // A Surface takes precedence over a SurfaceTexture when both are set.
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                } else if (surfaceTexture != null) {
                    mediaPlayer.setSurfaceTexture(surfaceTexture);
                }
            }

            // The log level and helper listeners are set on every accepted prepare, including one
            // that reuses a player.
            IjkMediaPlayer.native_setLogLevel(3);
            mediaPlayer.setOnLogEventListener(new LogEventForwarder(this));
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // Each of these helpers updates the wrapper's flags before passing the event to the
            // listener stored here.
            mediaPlayer.setOnInfoListener(new BufferingListener(this));
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));

            try {
                // A non-empty host becomes a one-entry header map whose key is Host.
                if (!TextUtils.isEmpty(host)) {
                    headers = new ArrayMap<>();
                    headers.put("Host", host);
                    mediaPlayer.setDataSource(path, headers);
                } else {
                    mediaPlayer.setDataSource(path);
                }
            } catch (Throwable e) {
                // On a data-source failure, the caller's error listener gets what 9999 and extra
                // 0, and prepareAsync is not called. preparing stays true, so later prepare calls
                // are ignored until release.
                e.printStackTrace();
                if (errorListener != null) {
                    errorListener.onError(mediaPlayer, 9999, 0);
                }

                return;
            }

            // Options in category 4 are set after the data source and before prepareAsync. Live
            // streams get framedrop; other streams get min-frames.
            mediaPlayer.setOption(4, "overlay-format", 842225234L);
            mediaPlayer.setOption(4, "start-on-prepared", 0L);
            mediaPlayer.setOption(4, "an", 0L);
            if (liveStream) {
                mediaPlayer.setOption(4, "framedrop", 150L);
            } else {
                mediaPlayer.setOption(4, "min-frames", 200L);
            }

            // Preparation finishes asynchronously, through PlayerPreparedListener or
            // PlayerErrorListener.
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Stores the volume for players built later and applies it at once if a player exists.
     */
    public void setVolume(float volumeLeft, float volumeRight) {
        this.volumeLeft = volumeLeft;
        this.volumeRight = volumeRight;
        IjkMediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volumeLeft, volumeRight);
        }

    }

    public synchronized void seekTo(long position) {
        // Ignored before preparation; the position is not queued for later.
        if (isPrepared()) {
            mediaPlayer.seekTo(position);
        }

    }

    /**
     * Stored so that prepareInternal hands it to any player built later, and applied at once to an
     * existing player.
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        AbstractMediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this.completionListener);
        }

    }

}
