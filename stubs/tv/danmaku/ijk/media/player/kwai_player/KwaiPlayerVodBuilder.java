// Stand-in for the vendor's KwaiPlayerVodBuilder: builds the KwaiMediaPlayer stand-in.
package tv.danmaku.ijk.media.player.kwai_player;

import android.content.Context;

import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;

public class KwaiPlayerVodBuilder {
    private final Context context;
    private boolean useNativeCache;
    private String cacheKey;
    private String manifest;
    private long preloadDurationMs;
    private boolean startOnPrepared = true;

    public KwaiPlayerVodBuilder(Context context) {
        this.context = context;
    }

    public KwaiPlayerVodBuilder setUseNatvieCache(boolean use) {
        useNativeCache = use;
        return this;
    }

    public KwaiPlayerVodBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public KwaiPlayerVodBuilder setVodManifest(int netType, int screenWidth, int screenHeight, String rateConfig, int lowDevice, int signalStrength) {
        manifest = rateConfig;
        return this;
    }

    public KwaiPlayerVodBuilder setPreLoadDurationMs(int type, long durationMs) {
        preloadDurationMs = durationMs;
        return this;
    }

    public KwaiPlayerVodBuilder setStartOnPrepared(boolean start) {
        startOnPrepared = start;
        return this;
    }

    public IKwaiMediaPlayer build() {
        KwaiMediaPlayer player = new KwaiMediaPlayer(preloadDurationMs);
        player.setCacheKey(cacheKey);
        player.setOption(4, "start-on-prepared", startOnPrepared ? 1 : 0);
        return player;
    }
}
