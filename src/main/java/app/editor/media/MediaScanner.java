/*
 * Walks external storage for image, video and audio files and gathers them into the sets of a
 * ScanCollector. scanStorage first walks the whole storage root with hidden, ignored and
 * excluded-path filters. It then walks each extra directory one level deep, updates the running
 * average scan time in AppPreferences, and writes the three sets to JsonDiskCache. The load
 * methods read those same three cache keys back and convert them to MediaItem lists, so the key
 * strings and list types must stay in step with saveScanResults.
 */
package app.editor.media;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.bridge.AppPreferences;
import app.common.MediaConverter;
import app.common.MediaUtils;
import app.common.PermissionChecker;
import app.music.MusicUtils;
import app.util.FileScanner;
import app.util.MediaFinder;
import app.diskcache.JsonDiskCache;
import app.util.file.FileNames;
import app.util.file.MediaTypes;

import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.Music;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class MediaScanner {
    /**
     * Images and videos are both stored as List<Media>, so they share one Type.
     */
    public static final Type videoListType = new MediaListTypeToken().getType();
    public static final Type imageListType = videoListType;
    public static final Type musicListType = new MusicListTypeToken().getType();
    public static final Set<String> scanDirectories = new HashSet<>();  // 单独扫描的目录
    public static final Set<String> excludedDirectories = new HashSet<>();  // 跳过目录
    /**
     * Cache lifetime added to the current time on save: 365 × 86,400,000 = 31,536,000,000 ms.
     */
    public static final long cacheDuration = TimeUnit.DAYS.toMillis(365);

    static {
        // Runs once when the class loads, so both path sets are fixed to the storage root seen at
        // that moment.
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        scanDirectories.add(rootDir + "/UVideo/videos");
        scanDirectories.add(rootDir + "/UVideo/music");
        scanDirectories.add(rootDir + "/VStatus/videos");
        scanDirectories.add(rootDir + "/VStatus/music");
        scanDirectories.add(rootDir + "/WhatsApp/Media/.Statuses");
        // Excluded entries are matched as plain string prefixes by excludeFilter, so root +
        // "/backup" also matches root + "/backup_old".
        excludedDirectories.add(rootDir + "/Android");
        excludedDirectories.add(rootDir + "/backup");
        excludedDirectories.add(rootDir + "/backups");
    }

    public static void scanStorage() {
        // Without storage permission nothing is scanned and neither preferences nor cache are
        // touched.
        if (!PermissionChecker.hasStoragePermission()) { return; }

        // Recorded before any scanning, so the time is stored even if a later step throws.
        AppPreferences.setLastScanTime(System.currentTimeMillis());
        ScanCollector collector = new ScanCollector();
        Log.i("MediaScanner", "scan start.");
        final long scanStartMillis = System.currentTimeMillis();
        // Returns true for any file whose absolute path starts with an excluded entry; each file
        // is checked against every entry.
        FileScanner.FileFilter2 excludeFilter = file -> {
            for (String path : excludedDirectories) {
                if (file.getAbsolutePath().startsWith(path)) { return true; }  // 过滤掉黑名单目录
            }
            return false;
        };
        FileScanner.Builder builder = new FileScanner.Builder();
        builder.setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.addFilter(FileScanner.FileFilter2.HIDDEN_FILTER);
        builder.addFilter(FileScanner.FileFilter2.IGNORED_FILTER);
        builder.addFilter(excludeFilter);
        // Every file that passes all three filters is handed to the collector, which sorts it by
        // kind.
        builder.addListener(collector::addFile);
        FileScanner scanner = builder.build();
        scanner.scan();
        // 扫描指定目录
        scanEachDirectory(collector);
        final long scanEndMillis = System.currentTimeMillis();
        // 记录扫描时间
        long average = AppPreferences.getAverageScanTime();
        int scanCount = AppPreferences.getScanCount();
        long takeTime = scanEndMillis - scanStartMillis;
        int newCount = scanCount + 1;
        // Running mean over all scans, with truncating long division: an average of 2000 ms over 3
        // scans plus a 4000 ms scan gives (6000 + 4000) / 4 = 2500 ms.
        AppPreferences.setAverageScanTime((average * scanCount + takeTime) / newCount);
        AppPreferences.setScanCount(newCount);
        // 存入缓存
        saveScanResults(collector);

        Log.i("MediaScanner", "scan finish, take time: " + takeTime + " ms");
    }

    /**
     * Reads what saveScanResults stored under the same key and type.
     */
    public static List<MediaFinder.MediaItem> loadScannedImages() {
        List<Media> images = JsonDiskCache.get("all_scanned_images", imageListType);
        return MediaConverter.toMediaItems(images);
    }

    public static List<MediaFinder.MediaItem> loadScannedVideos() {
        List<Media> videos = JsonDiskCache.get("all_scanned_videos", videoListType);
        return MediaConverter.toMediaItems(videos);
    }

    public static List<MediaFinder.MediaItem> loadScannedMusics() {
        List<Music> musics = JsonDiskCache.get("all_scanned_musics", musicListType);
        return MusicUtils.toSoundList(musics);
    }

    public static void scanEachDirectory(ScanCollector collector) {
        for (String dir : scanDirectories) {
            FileScanner.Builder builder = new FileScanner.Builder();
            builder.setPath(dir);
            // Only the directory's direct children are visited, not deeper subfolders.
            builder.setMaxDepth(1);
            builder.addListener(collector::addFile);
            FileScanner scanner = builder.build();
            scanner.scan();
        }
    }

    public static void saveScanResults(ScanCollector collector) {
        // All three entries share one expiry time.
        long end = System.currentTimeMillis() + cacheDuration;
        // Each set is copied into an ArrayList so the stored value matches the List type token
        // used when reading it back.
        JsonDiskCache.put("all_scanned_images", new ArrayList<>(collector.images), imageListType, end);
        JsonDiskCache.put("all_scanned_videos", new ArrayList<>(collector.videos), videoListType, end);
        JsonDiskCache.put("all_scanned_musics", new ArrayList<>(collector.musics), musicListType, end);
    }

    /**
     * One collector per scan. The HashSets merge entries that are equal under Media's or Music's
     * equals, including the same file reached by both walks if the records compare equal.
     */
    private static class ScanCollector {
        public Set<Media> images = new HashSet<>();
        public Set<Media> videos = new HashSet<>();
        public Set<Music> musics = new HashSet<>();

        public ScanCollector() {}

        /**
         * Sorts a file by its name only. Each size limit of 6000 is part of its branch's
         * condition, so once a set is full, a file of that kind falls through to the next kind's
         * test instead.
         */
        public void addFile(File file) {
            String path = file.getAbsolutePath();
            String name = file.getName();
            if (MediaTypes.isImage(name) && images.size() < 6000) {  // 扫描图片
                long lastModified = file.lastModified();
                // Images get duration 0 and kind 0; videos are built with kind 1.
                Media media = new Media(path, 0L, lastModified, 0);
                images.add(media);
            } else if (MediaTypes.isVideo(name) && videos.size() < 6000) {  // 扫描视频
                // An existing record from findMediaByPath is reused unless it is missing or has no
                // positive duration; in that case the file is probed and a new record is built.
                Media media = MediaUtils.findMediaByPath(path);
                if (media == null || media.mDuration <= 0L) {
                    long duration = MediaUtils.getDuration(path);
                    long lastModified = file.lastModified();
                    media = new Media(path, duration, lastModified, 1);
                }
                // Videos whose duration is still not positive after probing are dropped.
                if (media.mDuration <= 0L) { return; }
                videos.add(media);
            } else if (MediaTypes.isAudio(name) && musics.size() < 6000) {  // 扫描音频
                Music music = MusicUtils.findMusicByPath(path);
                if (music == null) {
                    music = MusicUtils.buildMusic(null, path, FileNames.getFileName(path), null, null,
                            MediaUtils.getDuration(path));
                }
                // The duration is multiplied by 1000 and compared with 3000, so a value of 2 is
                // dropped and 3 is kept; music with an empty name is dropped too.
                if (music.mDuration * 1000L < 3000L || TextUtils.isEmpty(music.mName)) {
                    return;
                }
                musics.add(music);
            }
        }
    }
}
