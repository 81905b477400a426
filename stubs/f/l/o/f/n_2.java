// Stand-in for the vendor VOD player kit's player (obfuscated name and methods as the callers use them): drives the KwaiMediaPlayer stand-in and reads a network source into the vendor cache stand-in while it plays.
package f.l.o.f;

import android.view.Surface;

import com.kwai.cache.AwesomeCache;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;
import com.kwai.player.panel.model.PlayerDebugInfo;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import f.j.d.V.util.VideoPlayerUtils;

import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class n_2 {
    public static final int INFO_SEEK_COMPLETE = 10100;
    public static final int INFO_PLAY_COMPLETE = 10101;

    private final IKwaiMediaPlayer player;
    private final String source;
    private d_2.b_2 errorListener;
    private d_2.c_2 infoListener;
    private d_2.d_3 preparedListener;
    private d_2.e_2 videoSizeListener;
    private d_2.f_2 eventListener;
    private b_2 playbackListener;
    private u playInfo;
    private boolean hintedUrl;
    private final AtomicBoolean released = new AtomicBoolean();

    public n_2(IKwaiMediaPlayer player, String source) {
        this.player = player;
        this.source = source;
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) {
                errorListener.onError(what, extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            info(what, extra);
            return true;
        });
        player.setOnCompletionListener(mp -> info(INFO_PLAY_COMPLETE, 0));
        player.setOnSeekCompleteListener(mp -> info(INFO_SEEK_COMPLETE, 0));
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(width, height, sarNum, sarDen);
            }
        });
    }

    private void info(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
        }
    }

    /** Prepares: sets the source and tells the playback listener about it. */
    public void e() {
        f.l.o.f.b.c_2.i("n_2", "prepare " + source);
        try {
            player.setDataSource(source);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        if (playbackListener != null) {
            c_2 stats = new c_2();
            stats.i = source;
            playbackListener.d(stats);
        }
        player.prepareAsync();
        // The kit plays through the vendor cache, under the key the app asks that cache with.
        AwesomeCache.fillWhilePlaying(source, VideoPlayerUtils.getCacheKey(source), released);
    }

    /** Starts. */
    public void f() {
        player.start();
    }

    /** Pauses. */
    public void d() {
        player.pause();
    }

    /** Current position in ms. */
    public long a() {
        return player.getCurrentPosition();
    }

    /** Duration in ms. */
    public long b() {
        return player.getDuration();
    }

    /** The player underneath. */
    public IKwaiMediaPlayer c() {
        return player;
    }

    /** Seeks. */
    public void a(long position) {
        player.seekTo(position);
    }

    /** Speed and volume. */
    public void a(float speed, float volume) {
        if (player instanceof tv.danmaku.ijk.media.player.IjkMediaPlayer) {
            ((tv.danmaku.ijk.media.player.IjkMediaPlayer) player).setSpeed(speed);
        }
        player.setVolume(volume, volume);
    }

    /** Looping. */
    public void b(boolean looping) {
        player.setLooping(looping);
    }

    public void a(Surface surface) {
        player.setSurface(surface);
    }

    /** Whether the source's host is one of the network hints. */
    public void a(boolean hinted) {
        hintedUrl = hinted;
    }

    public void a(u info) {
        playInfo = info;
    }

    public void a(d_2.b_2 listener) {
        errorListener = listener;
    }

    public void a(d_2.c_2 listener) {
        infoListener = listener;
    }

    public void a(d_2.d_3 listener) {
        preparedListener = listener;
    }

    public void a(d_2.e_2 listener) {
        videoSizeListener = listener;
    }

    /** Setting null releases the player. */
    public void a(d_2.f_2 listener) {
        eventListener = listener;
        if (listener == null) {
            released.set(true);
            player.releaseAsync();
        }
    }

    public void a(b_2 listener) {
        playbackListener = listener;
    }

    /** Readings of this player for the debug overlay: the stand-in's name and the source it plays. */
    public KwaiPlayerDebugInfoView.DebugInfoProvider getDebugInfoProvider() {
        return () -> {
            PlayerDebugInfo info = new PlayerDebugInfo();
            info.sdkVersion = "stand-in";
            info.playUrl = source;
            return info;
        };
    }
}
