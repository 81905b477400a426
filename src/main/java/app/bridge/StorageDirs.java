/*
 * Resolves the app's storage directories once and hands them out through static getters. init
 * picks a writable root, either the external VStatus folder or the private gdata directory, and
 * fills the File fields through initChildDirs. It then picks a cache root for the hidden
 * directories through findCacheDir. A volatile flag and a lock gate the getters: waitForInit
 * blocks until init's finally block sets the flag and notifies. Most getters also create their
 * directory on demand on every call.
 */
package app.bridge;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.dalrario.bugly.Bugly;

import app.config.placeholder.ConfigPlaceholder;
import app.core.bridge.context.AppContext;
import app.util.CollectionUtils;
import app.util.FeatureGate;
import app.util.ThreadPools;
import app.util.file.DirUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StorageDirs {
    /**
     * Set only in init's finally block, so it turns true even when init throws; being volatile
     * lets waitForInit skip the lock once it is set.
     */
    public static volatile boolean initialized = false;
    /**
     * Monitor that waitForInit waits on and init notifies; it guards no data itself.
     */
    public static final Object lock = new Object();

    /**
     * The File fields are assigned during init by initChildDirs and initHiddenDirs and stay null
     * until then; getters read them only after waitForInit.
     */
    public static File rootDir;
    public static File posterDir;
    public static File galleryDir;
    public static File filterDir;
    public static File mvDir;
    public static File stickerDir;
    public static File subtitleEffectDir;
    public static File imagesDir;
    public static File videosDir;
    public static File lanvaRoDir;
    public static File musicDir;
    public static File hiddenMusicDir;
    public static File photoDownloadDir;
    public static File diagnosisDir;
    public static File recordDir;
    public static File moviesDir;
    public static File cacheDir;
    public static File filesDir;
    public static File draftDir;
    public static File themeDir;
    public static File fontDir;
    public static File videoNativeCacheDir;
    public static File imLogDir;
    public static File imFileDir;
    public static File watermarkDir;
    public static File voiceCommentDir;
    public static File shareDir;

    /**
     * Blocks until init has finished, then creates the directory if needed and returns it; the
     * other getters follow the same pattern.
     */
    public static File getWatermarkDir() {
        waitForInit();
        return mkdirsIfAbsent(watermarkDir);
    }

    /**
     * Root and hidden-directory setup run on the caller's thread, and only prepareDir on the root
     * is queued. Once the flag is set, later calls return at once.
     */
    public static void init() {
        if (initialized) {
            return;
        }

        try {
            long startTime = SystemClock.elapsedRealtime();
            // Passing false means no legacy copy here; when the external root is chosen, a
            // CacheClearTask is queued instead.
            initDirsAsync(false);
            initHiddenDirs();
            Log.i("KwaiDir", "create dir cost = " + (SystemClock.elapsedRealtime() - startTime));
        } finally {
            initialized = true;
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Chooses the cache root through findCacheDir and places five hidden directories under it.
     * These do not depend on rootDir, so filesDir and cacheDir can be internal while rootDir is
     * external.
     */
    public static void initHiddenDirs() {
        File dirFile = findCacheDir(AppContext.get());
        DirUtils.prepareDir(dirFile);

        filesDir = childFile(dirFile, ".files");
        cacheDir = childFile(dirFile, ".cache");
        recordDir = childFile(dirFile, ".record");
        hiddenMusicDir = childFile(dirFile, ".music");
        videoNativeCacheDir = childFile(dirFile, ".video_native_cache");
    }

    /**
     * Copies legacy data into the given root; copyLegacyFiles sets the conditions.
     */
    public static void migrateLegacyData(File rootDir) {
        copyLegacyFiles(rootDir);
    }

    /**
     * resolveRootDir, and with it initChildDirs, runs on the calling thread. Only prepareDir on
     * the chosen root is queued on the IO executor, so it may not have run when init returns.
     */
    public static void initDirsAsync(boolean initGData) {
        File dirFile = resolveRootDir(initGData);
        ThreadPools.IO_EXECUTOR.submit(() -> DirUtils.prepareDir(dirFile));
    }

    /**
     * Only assigns paths and does not touch the disk; the getters create directories later through
     * mkdirsIfAbsent. Example: for root R, filterDir becomes R/.filter and subtitleEffectDir
     * becomes R/.sticker/.subtitle_effect.
     */
    public static void initChildDirs(File dirFile) {
        long s = SystemClock.elapsedRealtime();

        rootDir = dirFile;
        filterDir = childFile(dirFile, ".filter");
        mvDir = childFile(dirFile, ".mv");
        posterDir = childFile(dirFile, ".poster");
        galleryDir = childFile(dirFile, ".gallery");
        stickerDir = childFile(dirFile, ".sticker");
        // Nested under stickerDir rather than the root, and its getter never creates it.
        subtitleEffectDir = new File(stickerDir, ".subtitle_effect");
        imagesDir = childFile(dirFile, "images");
        videosDir = childFile(dirFile, "videos");
        lanvaRoDir = childFile(dirFile, ".music_effect");
        musicDir = childFile(dirFile, "music");
        photoDownloadDir = childFile(dirFile, ".photo_download");
        diagnosisDir = childFile(dirFile, ".diagnosis");
        draftDir = childFile(dirFile, ".draft");
        themeDir = childFile(dirFile, ".theme");
        fontDir = childFile(dirFile, ".font");
        shareDir = childFile(dirFile, ".share");
        // The one field not under the root: the platform's standard Movies folder on shared
        // external storage.
        moviesDir = childFile(Environment.getExternalStoragePublicDirectory(""), Environment.DIRECTORY_MOVIES);
        imLogDir = childFile(dirFile, ".im_log");
        imFileDir = childFile(dirFile, ".im_file");
        watermarkDir = childFile(dirFile, ".watermark");
        voiceCommentDir = childFile(dirFile, ".voice_comment");

        // If setup takes more than 1000 ms, the delay is reported to Bugly as a caught exception;
        // nothing else changes.
        long dirCost = SystemClock.elapsedRealtime() - s;
        if (dirCost > TimeUnit.SECONDS.toMillis(1)) {
            Bugly.postCaughtException(new Exception("initAppChildDir cost = " + dirCost));
        }
    }

    public static File getShareDir() {
        waitForInit();
        return mkdirsIfAbsent(shareDir);
    }

    public static File getDiagnosisDir() {
        waitForInit();
        return mkdirsIfAbsent(diagnosisDir);
    }

    public static File getFilterDir() {
        waitForInit();
        return mkdirsIfAbsent(filterDir);
    }

    public static File getFontDir() {
        waitForInit();
        return mkdirsIfAbsent(fontDir);
    }

    public static File getGalleryDir() {
        waitForInit();
        return mkdirsIfAbsent(galleryDir);
    }

    public static File getImFileDir() {
        waitForInit();
        return mkdirsIfAbsent(imFileDir);
    }

    public static File getImLogDir() {
        waitForInit();
        return mkdirsIfAbsent(imLogDir);
    }

    /**
     * Neither waits for init nor creates the directory; it always points at image_cache under the
     * app's internal cache directory.
     */
    public static File getImageCacheDir() {
        return new File(AppContext.get().getCacheDir(), "image_cache");
    }

    public static File getImagesDir() {
        waitForInit();
        return mkdirsIfAbsent(imagesDir);
    }

    public static File getMvDir() {
        waitForInit();
        return mkdirsIfAbsent(mvDir);
    }

    public static File getPhotoDownloadDir() {
        waitForInit();
        return mkdirsIfAbsent(photoDownloadDir);
    }

    public static File getHiddenMusicDir() {
        waitForInit();
        return mkdirsIfAbsent(hiddenMusicDir);
    }

    public static File getMusicDir() {
        waitForInit();
        return mkdirsIfAbsent(musicDir);
    }

    public static File getLanvaRoDir() {
        waitForInit();
        return mkdirsIfAbsent(lanvaRoDir);
    }

    public static File getPosterDir() {
        waitForInit();
        return mkdirsIfAbsent(posterDir);
    }

    public static File getRecordDir() {
        waitForInit();
        return mkdirsIfAbsent(recordDir);
    }

    public static File getMoviesDir() {
        waitForInit();
        return mkdirsIfAbsent(moviesDir);
    }

    public static File getStickerDir() {
        waitForInit();
        return mkdirsIfAbsent(stickerDir);
    }

    /**
     * Unlike the other getters, this returns the path without creating it.
     */
    public static File getSubtitleEffectDir() {
        waitForInit();
        return subtitleEffectDir;
    }

    public static File getFilesDir() {
        waitForInit();
        return mkdirsIfAbsent(filesDir);
    }

    public static File getVideosDir() {
        waitForInit();
        return mkdirsIfAbsent(videosDir);
    }

    public static File getVideoNativeCacheDir() {
        waitForInit();
        return mkdirsIfAbsent(videoNativeCacheDir);
    }

    public static File getVoiceCommentDir() {
        waitForInit();
        return mkdirsIfAbsent(voiceCommentDir);
    }

    public static File childFile(File dirFile, String filename) {
        return new File(dirFile, filename);
    }

    public static File getDraftDir() {
        waitForInit();
        return mkdirsIfAbsent(draftDir);
    }

    /**
     * Returns at once when the flag is set, otherwise waits on lock in a loop. An interrupt is
     * printed and clears the thread's interrupt status, and the loop keeps waiting until init
     * completes.
     */
    public static void waitForInit() {
        if (!initialized) {
            synchronized (lock) {
                while (!initialized) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static File getRootDir() {
        waitForInit();
        return mkdirsIfAbsent(rootDir);
    }

    /**
     * Returns false for null. Otherwise it tries mkdirs, ignoring its result and any exception,
     * then checks that the directory exists and can be written. An existing writable directory
     * therefore passes even when mkdirs creates nothing.
     */
    public static boolean ensureWritableDir(File dirFile) {
        if (dirFile == null) {
            return false;
        } else {
            try {
                dirFile.mkdirs();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

            return dirFile.exists() && dirFile.canWrite();
        }
    }

    /**
     * Does nothing unless FeatureGate reports storage as accessible. Each legacy source is copied
     * only if it exists and CollectionUtils does not report its listing as empty. The private
     * gdata source is copied first and the external one second, into the same target.
     */
    public static void copyLegacyFiles(File dirFile) {
        if (!FeatureGate.isStorageAccessible()) {
            return;
        }

        File legacyDir = AppContext.get().getDir("gdata", Context.MODE_PRIVATE);
        if (legacyDir.exists() && !CollectionUtils.isEmpty((Object) legacyDir.list())) {
            FileUtils2.copyDirectory(legacyDir, dirFile);
        }

        File legacyDir2 = new File(Environment.getExternalStorageDirectory(), "Kwik");
        if (legacyDir2.exists() && !CollectionUtils.isEmpty((Object) legacyDir2.list())) {
            FileUtils2.copyDirectory(legacyDir2, dirFile);
        }
    }

    /**
     * dirFile must be non-null, since a field that init left unset throws NullPointerException
     * here. The result of mkdirs is not checked, so the returned File may not exist.
     */
    public static File mkdirsIfAbsent(File dirFile) {
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * Prefers <external storage>/VStatus when external storage is mounted and present and that
     * folder can be made writable; otherwise it falls back to the private gdata directory. In both
     * branches initChildDirs fills the fields before the root is returned.
     */
    public static File resolveRootDir(boolean initGData) {
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null && externalStorageDir.exists()) {
                File nestedDir = new File(externalStorageDir, "VStatus");
                if (ensureWritableDir(nestedDir)) {
                    // The fields are assigned before any legacy copy, so they already point at the
                    // new root.
                    initChildDirs(nestedDir);
                    // With initGData, legacy data is copied and a ConfigPlaceholder event is
                    // posted; without it, a CacheClearTask for the root is queued instead.
                    if (initGData) {
                        copyLegacyFiles(nestedDir);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigPlaceholder());
                    } else {
                        ThreadPools.IO_EXECUTOR.submit(new CacheClearTask(nestedDir));
                    }

                    return nestedDir;
                }
            }
        }

        // Reached when storage is not mounted, the external directory is null or missing, or
        // VStatus is not writable. Here the event is posted whatever initGData is.
        File fallbackDir = AppContext.get().getDir("gdata", Context.MODE_PRIVATE);
        initChildDirs(fallbackDir);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigPlaceholder());
        // This only logs the outcome; the fallback directory is returned whether or not it could
        // be created.
        if (!fallbackDir.exists() && !fallbackDir.mkdirs()) {
            Log.e("KwaiDir", "fail to create app dir " + fallbackDir.getAbsolutePath());
        } else {
            Log.i("KwaiDir", "used app dir " + fallbackDir.getAbsolutePath());
        }
        return fallbackDir;
    }

    /**
     * Returns the first candidate that is writable and can hold both .cache and .files. With
     * external storage mounted the order is: external app cache dir, <external>/VStatus/cache,
     * internal cache dir, private gdata_cache. Without it, only the last two are tried.
     */
    public static File findCacheDir(Context context) {
        List<File> candidateDirs = new ArrayList<>();
        String storageState = Environment.getExternalStorageState();
        // If external storage is available, prefer it
        if ("mounted".equals(storageState)) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null) {
                File externalCacheDir = null;
                try {
                    externalCacheDir = context.getExternalCacheDir();
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }

                // getExternalCacheDir may return null or throw; in that case the
                // Android/data/<package>/cache path is built by hand.
                if (externalCacheDir == null) {
                    String dataDirPath = "/Android/data/" + context.getPackageName() + "/cache";
                    externalCacheDir = new File(externalStorageDir.getPath() + dataDirPath);
                }

                candidateDirs.add(0, externalCacheDir);
                candidateDirs.add(new File(externalStorageDir, "VStatus/cache"));
            }
        }

        File cacheDir = context.getCacheDir();
        // If getCacheDir returns null, the same layout is built under the platform data directory.
        if (cacheDir == null) {
            cacheDir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/cache");
        }
        candidateDirs.add(cacheDir);

        File gdataDir = context.getDir("gdata_cache", Context.MODE_PRIVATE);
        candidateDirs.add(gdataDir);

        for (File candidate : candidateDirs) {
            if (candidate == null) {
                continue;
            }

            if (ensureWritableDir(candidate)) {
                File cacheDirHidden = new File(candidate, ".cache");
                File filesDirHidden = new File(candidate, ".files");

                // A candidate is skipped if either hidden subdirectory cannot be created, and the
                // loop moves on to the next one.
                if (!cacheDirHidden.exists() && !cacheDirHidden.mkdirs()) {
                    Log.e("KwaiDir", "fail to create hide cache dir: " + cacheDirHidden.getAbsolutePath());
                } else if (!filesDirHidden.exists() && !filesDirHidden.mkdirs()) {
                    Log.e("KwaiDir", "fail to create hide files dir " + filesDirHidden.getAbsolutePath());
                } else {
                    Log.i("KwaiDir", "used cache dir: " + candidate.getAbsolutePath());
                    // Removing inside the for-each raises no ConcurrentModificationException
                    // because the loop ends with the return right after. The remaining candidates
                    // go to CacheDirCleanTask on the IO executor.
                    candidateDirs.remove(candidate);
                    ThreadPools.IO_EXECUTOR.submit(new CacheDirCleanTask(candidateDirs));
                    return candidate;
                }
            }
        }

        // If every candidate fails, gdata_cache is returned anyway, with no guarantee that the
        // hidden subdirectories exist.
        Log.e("KwaiDir", "fail to init cache dir");
        return gdataDir;
    }

    /**
     * Returns the hidden .cache directory chosen by findCacheDir, not the platform cache
     * directory.
     */
    public static File getCacheDir2() {
        waitForInit();
        return mkdirsIfAbsent(cacheDir);
    }
}
