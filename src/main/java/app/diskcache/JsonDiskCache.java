/*
 * Stores JSON-serialized values in one process-wide DiskLruCache, each wrapped with an expiry
 * time. init must run first, and only in the main process: it closes any previous cache and sizes
 * the new one from free space plus current directory usage. It then opens the cache and, when the
 * directory holds more bytes than the cache tracks, queues a background trim. put serializes
 * twice, the value and then the wrapper, into slot 0; get reverses that and treats expired entries
 * as misses. Failures are caught and printed, so they show up as null, false or nothing done.
 */
package app.diskcache;

import android.text.TextUtils;

import app.util.CollectionUtils;
import app.util.FeatureGate;
import app.util.ManagedTask;
import app.util.ThreadPools;
import app.util.file.FileStats;
import app.util.file.FileUtils2;
import app.util.io.IoUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;

public final class JsonDiskCache {
    /**
     * Null until init succeeds; before that each method below hits a NullPointerException, which
     * it catches and prints.
     */
    public static DiskLruCache cache;
    /**
     * Set before the cache is opened; getFile, put and get read its directory and Gson from here.
     */
    public static CacheConfig config;

    // Deletes files in the cache directory that no cache entry refers to.
    private static class CacheTrimTask extends ManagedTask<DiskLruCache> {
        CacheTrimTask(DiskLruCache cache) {
            super(cache);
        }

        @Override
        public void execute() {
            DiskLruCache cache = getTarget();
            // The scan is skipped when there is no target or the cache was closed before the task
            // ran.
            if (cache != null && !cache.isClosed()) {
                File dir = cache.getDirectory();
                long longSize = FileUtils2.getDirectorySize(dir);
                // The scan runs only when the directory's bytes exceed the size the cache tracks,
                // which means some files on disk are not counted by the cache.
                if (cache.size() < longSize) {
                    File[] files = dir.listFiles();
                    if (!CollectionUtils.isEmpty((Object) files)) {
                        for (File file : files) {
                            // Each file gets its own try, so a failing lookup or delete skips only
                            // that file.
                            try {
                                // Checked again for each file, so the loop stops if the cache is
                                // closed mid-scan, for example by a later init.
                                if (cache.isClosed()) {
                                    return;
                                }

                                if (file != null) {
                                    if (file.isDirectory()) {
                                        FileUtils2.delete(file);
                                    } else {
                                        String name = file.getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            // A name such as "abc.tmp" is looked up as "abc"; the
                                            // length check leaves a bare ".tmp" name unchanged.
                                            if (name.endsWith(".tmp") && name.length() > 4) {
                                                name = name.substring(0, name.length() - 4);
                                            }
                                            DiskLruCache.Snapshot snapshot = null;
                                            // Names containing "journal" are never looked up or
                                            // deleted; any other name with no matching entry is
                                            // deleted.
                                            if (!name.contains("journal")) {
                                                snapshot = cache.get(name);
                                                if (snapshot == null) {
                                                    file.delete();
                                                }
                                            }
                                            // Closes the snapshot opened by the lookup, which is
                                            // null when the file was deleted or skipped.
                                            if (snapshot != null) {
                                                snapshot.close();
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Value written to slot 0: the caller's data already turned into a JSON string, plus an expiry
     * in epoch milliseconds, where zero or less means it never expires.
     */
    private static class CacheEntry {
        /**
         * The stored keys stay "expireDate" and "json" whatever the Java fields are named.
         */
        @SerializedName("expireDate")
        public final long mExpireDate;
        @SerializedName("json")
        public final String mJson;

        CacheEntry(String json, long expireDate) {
            this.mJson = json;
            this.mExpireDate = expireDate;
        }
    }

    /**
     * Directory for the cache files and the Gson used for both layers of serialization.
     */
    public static class CacheConfig {
        public final File directory;
        public final Gson gson;

        public CacheConfig(File directory, Gson jsonSerializer) {
            this.directory = directory;
            this.gson = jsonSerializer;
        }
    }

    /**
     * Throws UnsupportedOperationException outside the main process; an open or size error is
     * printed and leaves cache null.
     */
    public static void init(CacheConfig config) {
        if (FeatureGate.isMainProcess()) {
            JsonDiskCache.config = config;
            DiskLruCache diskLruCache = cache;
            if (diskLruCache != null) {
                try {
                    // The old instance is closed and dropped first; a failed close is printed and
                    // ignored.
                    diskLruCache.close(true);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                cache = null;
            }
            try {
                File directory = config.directory;
                long availableBytes = FileStats.getFreeSpace(directory.getAbsolutePath());
                long directorySize = FileUtils2.getDirectorySize(directory);
                // between 20 MB and 80 MB
                long maxSize = Math.max(Math.min(availableBytes + directorySize, 83886080L), 20971520L);
                // App version 1 with one value per entry; only slot 0 is used below.
                cache = DiskLruCache.open(directory, 1, 1, maxSize);
                if (cache.size() < directorySize) {
                    // The trim runs on the IO pool and init does not wait for it.
                    ThreadPools.IO_EXECUTOR.submit(new CacheTrimTask(cache));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        throw new UnsupportedOperationException("only can be used on the main process");
    }

    /**
     * Returns slot 0's file, or, when the key is absent or the lookup throws, a File named by the
     * key in the cache directory that may not exist.
     */
    public static File getFile(String key) {
        DiskLruCache.Snapshot snapshot = null;
        File file = null;

        try {
            snapshot = cache.get(key);
        } catch (Throwable e) {
            e.printStackTrace();
            return new File(config.directory, key);
        }
        if (snapshot == null) {
            return new File(config.directory, key);
        }

        file = snapshot.getFile(0);
        // Only the path is returned; the snapshot is closed here.
        IoUtils.closeQuietly(snapshot);

        return file;
    }

    public static void remove(String key) {
        try {
            cache.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * expireDate is an absolute time compared with System.currentTimeMillis; zero or less stores a
     * value that never expires.
     */
    public static void put(String key, Object data, Type type, long expireDate) {
        try {
            // If the editor is null, for example while another edit on the key is open, the
            // NullPointerException below is caught and nothing is written.
            DiskLruCache.Editor edit = cache.edit(key);
            String json = config.gson.toJson(data, type);
            CacheEntry entry = new CacheEntry(json, expireDate);
            // The slot holds the wrapper JSON, for example {"expireDate":0,"json":"[1,2]"}, with
            // the inner value stored as a string.
            edit.set(0, config.gson.toJson(entry, CacheEntry.class));
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T get(String key, Type type) {

        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }

            String data = snapshot.getString(0);
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            CacheEntry entry = config.gson.fromJson(data, CacheEntry.class);
            // Expired entries read as misses but stay on disk; expireDate 1000 with the clock at
            // 1001 returns null.
            if (entry.mExpireDate > 0 && System.currentTimeMillis() > entry.mExpireDate) {
                return null;
            }

            // The cast is unchecked, so a wrong T fails only where the caller uses the result.
            return (T) config.gson.fromJson(entry.mJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path; a null snapshot is passed through.
            IoUtils.closeQuietly(snapshot);
        }
    }

    /**
     * Ignores expiry, so this can be true while get returns null for the same key.
     */
    public static boolean contains(String key) {
        DiskLruCache.Snapshot snapshot = null;
        boolean result = false;

        try {
            snapshot = cache.get(key);
            result = snapshot != null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(snapshot);
        }

        return result;
    }

    public static void clear() {
        try {
            cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
