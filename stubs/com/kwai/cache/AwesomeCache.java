// Stand-in for the vendor's native video cache (AwesomeCache): a plain file cache, one file per cache key, filled by plain HTTP reads.
package com.kwai.cache;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AwesomeCache {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static volatile File cacheDir = new File(System.getProperty("java.io.tmpdir"), "awesome_cache");
    static volatile boolean enabled = true;
    private static final Set<String> filling = ConcurrentHashMap.newKeySet();

    private AwesomeCache() {
    }

    public static void globalEnableCache(boolean enable) {
        enabled = enable;
    }

    public static boolean isFullyCached(String key) {
        return doneMarker(key).exists();
    }

    public static long getCachedBytesForKey(String key) {
        return fileFor(key).length();
    }

    public static void clearCacheDir() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Its callers hand the encoded url (or null) third and the whole output path fourth. */
    public static CacheTask newExportCachedFileTask(String originUrl, String cacheKey, String encodedUrl, String outputPath) {
        return new CacheTask(originUrl, TextUtils.isEmpty(cacheKey) ? originUrl : cacheKey, new File(outputPath));
    }

    static File fileFor(String key) {
        return new File(cacheDir, Integer.toHexString(String.valueOf(key).hashCode()) + ".cache");
    }

    static File doneMarker(String key) {
        return new File(cacheDir, Integer.toHexString(String.valueOf(key).hashCode()) + ".done");
    }

    /**
     * What a player does with a network source it plays while the cache is on: reads it whole into
     * the key's cache file in the background, one read a key at a time, until stopped is set.
     */
    public static void fillWhilePlaying(String url, String key, AtomicBoolean stopped) {
        if (!enabled || url == null || !url.startsWith("http") || isFullyCached(key) || !filling.add(key)) {
            return;
        }
        EXECUTOR.submit(() -> {
            try {
                download(url, key, null, 0, stopped, new AcCallBackInfo(), null);
            } finally {
                filling.remove(key);
            }
        });
    }

    /**
     * Reads up to maxBytes (all when <= 0) of url into the key's cache file and fills info.
     * Returns the stop reason: finished, cancelled or failed.
     */
    public static int download(String url, String key, Map<String, String> headers, long maxBytes,
            AtomicBoolean cancelled, AcCallBackInfo info, AwesomeCacheCallback callback) {
        long start = System.currentTimeMillis();
        info.currentUri = url;
        File target = fileFor(key);
        cacheDir.mkdirs();
        int reason;
        try (InputStream in = open(url, headers, info); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            reason = AcCallBackInfo.STOP_REASON_FINISHED;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled != null && cancelled.get()) {
                    reason = AcCallBackInfo.STOP_REASON_CANCELLED;
                    break;
                }
                out.write(buffer, 0, read);
                info.progressPosition += read;
                info.downloadBytes = info.progressPosition;
                if (callback != null) {
                    callback.onSessionProgress(info);
                }
                if (maxBytes > 0 && info.progressPosition >= maxBytes) {
                    break;
                }
            }
            if (reason == AcCallBackInfo.STOP_REASON_FINISHED
                    && (info.totalBytes <= 0 || info.progressPosition >= info.totalBytes)) {
                doneMarker(key).createNewFile();
            }
        } catch (IOException e) {
            reason = AcCallBackInfo.STOP_REASON_FAILED;
        }
        info.stopReason = reason;
        info.transferConsumeMs = System.currentTimeMillis() - start;
        if (callback != null) {
            callback.onDownloadFinish(info);
        }
        return reason;
    }

    private static InputStream open(String url, Map<String, String> headers, AcCallBackInfo info) throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        if (url.startsWith("file://") || url.startsWith("/")) {
            File file = new File(url.startsWith("file://") ? url.substring(7) : url);
            info.totalBytes = file.length();
            return new FileInputStream(file);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        info.totalBytes = connection.getContentLengthLong();
        return connection.getInputStream();
    }
}
