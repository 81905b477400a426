// Stand-in for the vendor cache's export task: copies a video from the cache (or reads it first) into a file.
package com.kwai.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheTask {
    public static final int ERROR_DOWNLOAD_FAILED = -1;
    public static final int ERROR_EXPORT_FAILED = -2;

    private final String url;
    private final String cacheKey;
    private final File target;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    CacheTask(String url, String cacheKey, File target) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.target = target;
    }

    public synchronized void run(CacheTaskListener listener) {
        AwesomeCache.EXECUTOR.submit(() -> export(listener));
    }

    private void export(CacheTaskListener listener) {
        if (!AwesomeCache.isFullyCached(cacheKey)) {
            int reason = AwesomeCache.download(url, cacheKey, null, 0, cancelled, new AcCallBackInfo(), null);
            if (reason == AcCallBackInfo.STOP_REASON_CANCELLED) {
                listener.onCancelled();
                return;
            }
            if (reason != AcCallBackInfo.STOP_REASON_FINISHED) {
                listener.onFailed(ERROR_DOWNLOAD_FAILED);
                return;
            }
        }
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(AwesomeCache.fileFor(cacheKey));
                OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled.get()) {
                    listener.onCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            listener.onFailed(ERROR_EXPORT_FAILED);
            return;
        }
        listener.onSuccessful();
    }

    public synchronized void releaseAsync() {
        cancelled.set(true);
    }

    public interface CacheTaskListener {
        void onSuccessful();

        void onFailed(int errorCode);

        void onCancelled();
    }
}
