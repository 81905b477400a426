// Stand-in for the vendor's KwaiMediaPlayer: the ijk stand-in with a cache aspect; a preloading player reports its preload done.
package tv.danmaku.ijk.media.player.kwai_player;

import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class KwaiMediaPlayer extends IjkMediaPlayer implements IKwaiMediaPlayer {
    public static final int MEDIA_INFO_PRELOAD_FINISHED = 10105;
    private final AspectAwesomeCache cache = new AspectAwesomeCache();
    String vodAdaptiveUrl;

    KwaiMediaPlayer(long preloadDurationMs) {
        this.preloadDurationMs = preloadDurationMs;
    }

    public static int getPlayerAliveCnt() {
        return aliveCount.get();
    }

    @Override
    public AspectAwesomeCache getAspectAwesomeCache() {
        return cache;
    }

    @Override
    public String getVodAdaptiveUrl() {
        return vodAdaptiveUrl != null ? vodAdaptiveUrl : getDataSource();
    }

    @Override
    public String getVodStatJson() {
        return "{\"duration\":" + getDuration() + ",\"position\":" + getCurrentPosition() + "}";
    }

    @Override
    public float getVideoAvgFps() {
        return isPlaying() ? 30f : 0f;
    }

    @Override
    protected void onPreparedForPreload() {
        if (preloadDurationMs > 0) {
            handler.post(() -> notifyOnInfo(MEDIA_INFO_PRELOAD_FINISHED, 0));
        }
    }
}
