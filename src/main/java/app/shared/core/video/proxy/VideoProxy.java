package app.shared.core.video.proxy;

import java.io.File;

import app.core.bridge.context.AppContext;

/**
 * The local video cache used by the player's proxy. No proxy server runs in this build, so start
 * only prepares the cache folder (emptied first when asked).
 */
public final class VideoProxy {
    private static File cacheDir;

    public static boolean isEnabled() {
        File dir = AppContext.get().getCacheDir();
        return dir != null && (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }

    public static synchronized void start(boolean clearCache) {
        cacheDir = new File(AppContext.get().getCacheDir(), "video_proxy");
        if (clearCache && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        cacheDir.mkdirs();
    }
}
