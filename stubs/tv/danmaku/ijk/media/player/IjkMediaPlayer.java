// Stand-in for ijkplayer's IjkMediaPlayer (native decoder): no decoding; reports prepared, progress and completion over time.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.player.KwaiPlayerConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** Length given to sources whose length cannot be read here (network urls, unreadable files). */
    public static final long UNKNOWN_SOURCE_DURATION_MS = 15_000L;
    static final long PREPARE_DELAY_MS = 100L;
    static final long TICK_MS = 250L;
    protected static final AtomicInteger aliveCount = new AtomicInteger();
    private static int logLevel;
    private static int kwaiLogLevel;

    /**
     * Events always run on the main looper here, while ijkplayer delivers them on the creating
     * thread's looper when that thread has one.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> options = new HashMap<>();
    private final Runnable tick = this::onTick;
    private String dataSource;
    private Map<String, String> headers;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private boolean prepared;
    private boolean preparing;
    private boolean playing;
    private boolean released;
    private boolean looping;
    private boolean renderingStarted;
    private long duration;
    private long basePosition;
    private long playStartUptime;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;
    private int videoWidth;
    private int videoHeight;
    protected long preloadDurationMs;
    private String cacheKey;
    private String configJson;
    private KwaiPlayerConfig config;
    private OnLogEventListener logEventListener;
    private OnQosStatListener qosStatListener;

    public IjkMediaPlayer() {
        aliveCount.incrementAndGet();
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public static void native_setKwaiLogLevel(int level) {
        kwaiLogLevel = level;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty data source");
        }
        this.dataSource = path;
        this.headers = headers;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * ijkplayer hands the option to the native player under its category, but this stub drops the
     * category, keeps options by name and reads back only start-on-prepared.
     */
    public void setOption(int category, String name, long value) {
        options.put(name, value);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheMode(int mode) {
    }

    public void setBufferedDataSourceType(int type) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setConfigJson(String json) {
        this.configJson = json;
    }

    public void setConfig(KwaiPlayerConfig config) {
        this.config = config;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        this.logEventListener = listener;
    }

    public void setOnPeriodicalQosStatListener(OnQosStatListener listener) {
        this.qosStatListener = listener;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setVolume(float left, float right) {
        // The volumes are only stored because this stub makes no sound, while ijkplayer applies
        // them to its audio output.
        leftVolume = left;
        rightVolume = right;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public synchronized void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        playStartUptime = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override
    public synchronized void prepareAsync() {
        if (released || preparing || prepared) {
            return;
        }
        if (dataSource == null) {
            handler.post(() -> notifyOnError(MEDIA_ERROR_UNKNOWN, 0));
            return;
        }
        preparing = true;
        // Where ijkplayer opens and probes the stream, this stub just waits 100 ms and then reads
        // a local file's metadata in onPrepared.
        handler.postDelayed(this::onPrepared, PREPARE_DELAY_MS);
    }

    private void onPrepared() {
        synchronized (this) {
            if (released || !preparing) {
                return;
            }
            readSource();
            preparing = false;
            prepared = true;
        }
        if (videoWidth > 0 && videoHeight > 0) {
            notifyOnVideoSizeChanged(videoWidth, videoHeight);
        }
        notifyOnPrepared();
        Long startOnPrepared = options.get("start-on-prepared");
        if (startOnPrepared == null || startOnPrepared != 0) {
            start();
        }
        onPreparedForPreload();
    }

    /** Called once prepared; a preloading player finishes its preload here. */
    protected void onPreparedForPreload() {
    }

    private void readSource() {
        // Unlike ijkplayer, this stub never probes network sources: they get a fixed 15 s length
        // and a 0x0 size, so no size event is sent.
        duration = UNKNOWN_SOURCE_DURATION_MS;
        String path = dataSource.startsWith("file://") ? dataSource.substring(7) : dataSource;
        if (!new File(path).isFile()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), duration);
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        } catch (RuntimeException e) {
            // unreadable file: keep the default length
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value, long fallback) {
        try {
            long parsed = Long.parseLong(value);
            return parsed > 0 ? parsed : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public synchronized void start() {
        if (!prepared || playing || released) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        playStartUptime = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
    }

    private void onTick() {
        boolean completed;
        synchronized (this) {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            completed = position >= duration;
            if (completed && looping) {
                basePosition = 0;
                playStartUptime = SystemClock.uptimeMillis();
                completed = false;
            } else if (completed) {
                basePosition = duration;
                playing = false;
            }
            if (playing) {
                handler.postDelayed(tick, TICK_MS);
            }
        }
        if (completed) {
            notifyOnCompletion();
        }
    }

    @Override
    public synchronized void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public synchronized void stop() {
        pause();
        prepared = false;
        preparing = false;
        basePosition = 0;
    }

    @Override
    public synchronized void release() {
        if (released) {
            return;
        }
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        aliveCount.decrementAndGet();
    }

    public void releaseAsync() {
        handler.post(this::release);
    }

    @Override
    public synchronized void seekTo(long position) {
        if (!prepared) {
            return;
        }
        basePosition = Math.max(0, Math.min(position, duration));
        playStartUptime = SystemClock.uptimeMillis();
        handler.post(this::notifyOnSeekComplete);
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized boolean isPrepared() {
        return prepared;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        // Position follows the uptime clock, not decoded frames: a base of 1000 ms plus 2000 ms
        // elapsed at speed 1.5 gives 4000 ms, capped at the duration.
        long elapsed = (long) ((SystemClock.uptimeMillis() - playStartUptime) * speed);
        return Math.min(duration, basePosition + elapsed);
    }

    @Override
    public synchronized long getDuration() {
        return prepared ? duration : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public static class Builder {
        protected final Context context;
        protected boolean cacheEnabled;
        protected long preloadDurationMs;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableCache(boolean enable) {
            cacheEnabled = enable;
            return this;
        }

        public Builder setPreLoadDurationMs(int type, long durationMs) {
            preloadDurationMs = durationMs;
            return this;
        }

        public IjkMediaPlayer build() {
            IjkMediaPlayer player = new IjkMediaPlayer();
            player.preloadDurationMs = preloadDurationMs;
            return player;
        }
    }
}
