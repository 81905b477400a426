// Stand-in for the vendor's IKwaiMediaPlayer (ijkplayer fork with a native cache): a player with a cache aspect.
package tv.danmaku.ijk.media.player;

import com.kwai.cache.AwesomeCacheCallback;

public interface IKwaiMediaPlayer extends IMediaPlayer {

    AspectAwesomeCache getAspectAwesomeCache();

    String getVodAdaptiveUrl();

    void releaseAsync();

    String getVodStatJson();

    float getVideoAvgFps();

    /** Cache settings of one player; the callback hears the download of its source. */
    class AspectAwesomeCache {
        public int socketBufferSizeKb;
        public int connectTimeoutMs;
        public int readTimeoutMs;
        public int upstreamType;
        public AwesomeCacheCallback callback;

        public void setCacheSocketBufferSizeKb(int sizeKb) {
            socketBufferSizeKb = sizeKb;
        }

        public void setCacheDownloadConnectTimeoutMs(int timeoutMs) {
            connectTimeoutMs = timeoutMs;
        }

        public void setCacheDownloadReadTimeoutMs(int timeoutMs) {
            readTimeoutMs = timeoutMs;
        }

        public void setAwesomeCacheCallback(AwesomeCacheCallback callback) {
            this.callback = callback;
        }

        public void setCacheUpstreamType(int type) {
            upstreamType = type;
        }
    }
}
