/*
 * Collects video, image and audio items from two sources: a caller-supplied list of already
 * scanned items and the platform MediaStore, internal volume first, then external. Items are kept
 * only if they pass a filter on folder, existing non-empty file and filename pattern. A Builder
 * sets the context, folders, patterns, sources, folder aliases and an integer mode, and loadByMode
 * picks a pipeline from that mode. Each pipeline merges results into one map keyed by lowercased
 * path, so a later source replaces an earlier item with the same path, and it caps MediaStore
 * reads near MAX_ITEMS before returning a list sorted newest first. Folder modes then collapse
 * that list into one entry per folder, with an all-items entry in front.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.util.file.FileNames;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

public final class MediaFinder {

    public static final String TAG = "MediaFinder";

    /**
     * Mode values passed as raw ints to Builder.setMode; the folder modes 3, 4 and 7 are also
     * passed to groupByFolder and stored as the type of each folder entry.
     */
    private static final int MODE_VIDEOS = 0;
    private static final int MODE_IMAGES = 1;
    private static final int MODE_AUDIOS = 2;
    private static final int MODE_VIDEOS_FOLDER = 3;
    private static final int MODE_IMAGES_FOLDER = 4;
    private static final int MODE_FIRST_OF_FOLDER = 5;
    private static final int MODE_ALL = 6;
    private static final int MODE_ALL_FOLDER = 7;

    /**
     * Upper bound on rows taken from MediaStore per pipeline; each query gets MAX_ITEMS minus what
     * is already collected, e.g. 5990 scanned matches leave the internal query 10 slots. Scanned
     * items are not capped, and a query also spends a slot on a row whose key is already in the
     * bucket, so the merged size can end below the cap.
     */
    private static final int MAX_ITEMS = 6000;

    private final Context context;
    private final Pattern videoPattern;
    private final Pattern audioPattern;
    private final Pattern imagePattern;
    private final ItemSource scannedVideos;
    private final ItemSource scannedImages;
    private final ItemSource scannedAudios;
    /**
     * Refers to the builder's own list rather than a copy; an empty list turns off the folder
     * restriction in matchesFilter.
     */
    private final List<String> folders;
    /**
     * Display name to folder path, in insertion order; this order decides which alias wins in
     * addToFolder and the order of alias folders at the front of groupByFolder's result.
     */
    private final Map<String, String> folderAliases = new LinkedHashMap<>();
    /**
     * Lowercased alias paths; a folder listed here also accepts files in its subfolders in
     * matchesFilter.
     */
    private final Set<String> aliasPaths = new HashSet<>();
    /**
     * Name given to the leading all-items entry that groupByFolder adds.
     */
    private final String recentLabel;
    private final int mode;

    private MediaFinder(Builder builder) {
        context = Builder.getContext(builder);
        folders = Builder.getFolders(builder);
        videoPattern = Builder.getVideoPattern(builder);
        imagePattern = Builder.getImagePattern(builder);
        audioPattern = Builder.getAudioPattern(builder);
        recentLabel = Builder.getRecentLabel(builder);
        scannedVideos = Builder.getScannedVideos(builder);
        scannedImages = Builder.getScannedImages(builder);
        scannedAudios = Builder.getScannedAudios(builder);
        // The aliases are copied into this instance's map, so later changes to the builder's map
        // do not reach it.
        folderAliases.putAll(Builder.getFolderAliases(builder));
        for (String path : folderAliases.values()) {
            aliasPaths.add(path.toLowerCase());
        }
        mode = Builder.getMode(builder);
    }

    /**
     * Supplies already scanned items; it is called again on every pipeline run, and a null or
     * empty result counts as no items.
     */
    public interface ItemSource {
        List<MediaItem> get();
    }

    /**
     * One result row: either a media file (path, duration, lastModified and, for audio, id, title,
     * artist and art) or, from groupByFolder, a folder entry whose path is the lowercased folder
     * path, whose albumArt is the path of a file in it and whose count is its item count. type
     * holds one of the mode constants.
     */
    public static class MediaItem {
        public String id;
        public String name;
        public String path;
        public String artist;
        public String albumArt;
        public long duration;
        public long lastModified;
        public int type;
        public int count;


        /**
         * File item built from a scanned list or a video or image query; the audio-only fields
         * stay null.
         */
        MediaItem(String path, long duration, long lastModified, int type) {
            this.path = path;
            this.duration = duration;
            this.lastModified = lastModified;
            this.type = type;
        }

        public MediaItem(String id, String path, String name, String artist,
                  String albumArt, long duration, long lastModified, int type) {
            this.id = id;
            this.path = path;
            this.name = name;
            this.artist = artist;
            this.albumArt = albumArt;
            this.duration = duration;
            this.lastModified = lastModified;
            this.type = type;
        }

        /**
         * Folder entry; duration and lastModified stay 0 and count starts at 0 for the caller to
         * raise.
         */
        MediaItem(String name, String dirPath, String albumArt, int type) {
            this.name = name;
            this.path = dirPath;
            this.albumArt = albumArt;
            this.type = type;
        }
    }

    /**
     * Holds the settings for a MediaFinder; every setter returns this for chaining. Null patterns
     * fall back to the MediaPatterns defaults when a pipeline runs, and the context has to be set
     * before any MediaStore query, since the permission check and the resolver both use it.
     */
    public static class Builder {
        private Context context;
        private List<String> folders = new ArrayList<>();
        private Map<String, String> folderAliases = new LinkedHashMap<>();
        private Pattern videoPattern;
        private Pattern audioPattern;
        private Pattern imagePattern;
        private ItemSource scannedVideos;
        private ItemSource scannedImages;
        private ItemSource scannedAudios;
        private String recentLabel;
        private int mode;

        public Builder() {

        }

        /**
         * Static accessors let the MediaFinder constructor read the private builder state; the raw
         * List and Map they return are assigned unchecked to typed fields.
         */
        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static List getFolders(Builder builder) {
            return builder.folders;
        }

        private static Pattern getVideoPattern(Builder builder) {
            return builder.videoPattern;
        }

        private static Pattern getAudioPattern(Builder builder) {
            return builder.audioPattern;
        }

        private static Pattern getImagePattern(Builder builder) {
            return builder.imagePattern;
        }

        private static ItemSource getScannedVideos(Builder builder) {
            return builder.scannedVideos;
        }

        private static ItemSource getScannedAudios(Builder builder) {
            return builder.scannedAudios;
        }

        private static ItemSource getScannedImages(Builder builder) {
            return builder.scannedImages;
        }

        private static String getRecentLabel(Builder builder) {
            return builder.recentLabel;
        }

        private static Map getFolderAliases(Builder builder) {
            return builder.folderAliases;
        }

        private static int getMode(Builder builder) {
            return builder.mode;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Null or empty folder names are dropped.
         */
        public Builder addFolder(String folder) {
            if (!TextUtils.isEmpty(folder)) {
                folders.add(folder);
            }
            return this;
        }

        public Builder setVideoPattern(Pattern pattern) {
            videoPattern = pattern;
            return this;
        }

        public Builder setImagePattern(Pattern pattern) {
            imagePattern = pattern;
            return this;
        }

        public Builder setScannedVideos(ItemSource scannedVideos) {
            this.scannedVideos = scannedVideos;
            return this;
        }

        public Builder setScannedAudios(ItemSource scannedAudios) {
            this.scannedAudios = scannedAudios;
            return this;
        }

        public Builder setScannedImages(ItemSource scannedImages) {
            this.scannedImages = scannedImages;
            return this;
        }

        /**
         * Keys are display names and values are folder paths; later calls add entries or replace
         * ones with the same key, and null is ignored.
         */
        public Builder putFolderAliases(Map<String, String> aliases) {
            if (aliases != null) {
                folderAliases.putAll(aliases);
            }
            return this;
        }

        public Builder setRecentLabel(String recentLabel) {
            this.recentLabel = recentLabel;
            return this;
        }

        /**
         * Takes one of the private mode values 0 to 7; any other value makes loadByMode load plain
         * videos.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public MediaFinder build() {
            return new MediaFinder(this);
        }
    }

    /**
     * Sorts in place by newest lastModified first, with ties ordered by path, ascending and
     * ignoring case; e.g. (200, /b), (100, /c), (100, /A) end up as /b, /A, /c.
     */
    private static void sortByDateThenName(List<MediaItem> mediaItems) {
        Collections.sort(mediaItems, (v1, v2) -> {
            int result = Long.compare(v2.lastModified, v1.lastModified);
            if (result == 0) {
                result = v1.path.compareToIgnoreCase(v2.path);
            }
            return result;
        });
    }

    /**
     * Returns a lazy Observable for the configured mode: nothing is queried until a subscription,
     * and each subscription runs the whole query chain again.
     */
    public Observable<List<MediaItem>> loadByMode() {
        switch (mode) {
            case MODE_VIDEOS:
                return loadVideos();
            case MODE_AUDIOS:
                return loadAudios();
            case MODE_IMAGES:
                return loadImages();
            case MODE_VIDEOS_FOLDER:
                return loadVideosWithRecent();
            case MODE_IMAGES_FOLDER:
                return loadImagesWithRecent();
            case MODE_FIRST_OF_FOLDER:
                return loadFirstOfEachFolder();
            case MODE_ALL:
                return loadAllMedia();
            case MODE_ALL_FOLDER:
                return loadAllMediaWithRecent();
        }
        // Reached for any mode value outside the cases above.
        return loadVideos();
    }

    /**
     * Scanned videos are read first, then internal and external MediaStore rows, and putAll lets a
     * later source replace an item with the same lowercased path. The bucket size is read when
     * each step runs, so each query gets only the slots still free.
     */
    private Observable<List<MediaItem>> loadVideos() {
        // A pattern not set on the builder falls back to the shared default.
        final Pattern pattern = videoPattern == null ? MediaPatterns.getVideoPattern() : videoPattern;
        return Observable.fromCallable(() -> matchScannedVideos(folders, pattern))
                .doOnNext(bucket -> bucket.putAll(queryVideos(folders, pattern, MAX_ITEMS - bucket.size(), true)))
                .doOnNext(bucket -> bucket.putAll(queryVideos(folders, pattern, MAX_ITEMS - bucket.size(), false)))
                .<List<MediaItem>>map(bucket -> new ArrayList<>(bucket.values()))
                .doOnNext(MediaFinder::sortByDateThenName);
    }

    /**
     * Only scanned audios are filtered by folders and pattern; the MediaStore audio steps take
     * neither and apply their own checks instead.
     */
    private Observable<List<MediaItem>> loadAudios() {
        final Pattern pattern = audioPattern == null ? MediaPatterns.getAudioPattern() : audioPattern;
        return Observable.fromCallable(() -> matchScannedAudios(folders, pattern))
                .doOnNext(bucket -> bucket.putAll(queryAudios(MAX_ITEMS - bucket.size(), true)))
                .doOnNext(bucket -> bucket.putAll(queryAudios(MAX_ITEMS - bucket.size(), false)))
                .<List<MediaItem>>map(bucket -> new ArrayList<>(bucket.values()))
                .doOnNext(MediaFinder::sortByDateThenName);
    }

    private Observable<List<MediaItem>> loadImages() {
        final Pattern pattern = imagePattern == null ? MediaPatterns.getImagePattern() : imagePattern;
        return Observable.fromCallable(() -> matchScannedImages(folders, pattern))
                .doOnNext(bucket -> bucket.putAll(queryImages(folders, pattern, MAX_ITEMS - bucket.size(), true)))
                .doOnNext(bucket -> bucket.putAll(queryImages(folders, pattern, MAX_ITEMS - bucket.size(), false)))
                .<List<MediaItem>>map(bucket -> new ArrayList<>(bucket.values()))
                .doOnNext(MediaFinder::sortByDateThenName);
    }

    /**
     * groupByFolder relies on this list already being sorted newest first, so the recent entry and
     * each folder's cover come from its newest item.
     */
    private Observable<List<MediaItem>> loadVideosWithRecent() {
        return loadVideos()
                .map(list -> groupByFolder(list, 3));
    }

    private Observable<List<MediaItem>> loadImagesWithRecent() {
        return loadImages()
                .map(list -> groupByFolder(list, 4));
    }

    /**
     * Videos and images share one bucket, so the cap covers both together: the video queries run
     * first and the image queries get only the slots they leave.
     */
    private Observable<List<MediaItem>> loadAllMedia() {
        final Pattern videoPattern = this.videoPattern == null ? MediaPatterns.getVideoPattern() : this.videoPattern;
        final Pattern imagePattern = this.imagePattern == null ? MediaPatterns.getImagePattern() : this.imagePattern;
        return Observable.fromCallable(() -> matchScannedVideos(folders, videoPattern))
                .doOnNext(bucket -> bucket.putAll(matchScannedImages(folders, imagePattern)))
                .doOnNext(bucket -> bucket.putAll(queryVideos(folders, videoPattern, MAX_ITEMS - bucket.size(), true)))
                .doOnNext(bucket -> bucket.putAll(queryVideos(folders, videoPattern, MAX_ITEMS - bucket.size(), false)))
                .doOnNext(bucket -> bucket.putAll(queryImages(folders, imagePattern, MAX_ITEMS - bucket.size(), true)))
                .doOnNext(bucket -> bucket.putAll(queryImages(folders, imagePattern, MAX_ITEMS - bucket.size(), false)))
                .<List<MediaItem>>map(bucket -> new ArrayList<>(bucket.values()))
                .doOnNext(MediaFinder::sortByDateThenName);
    }

    private Observable<List<MediaItem>> loadAllMediaWithRecent() {
        return loadAllMedia()
                .map(list -> groupByFolder(list, 7));
    }

    /**
     * Yields at most one item, the newest among the newest item of each source. It ignores the
     * configured folders and patterns: null folders make matchesFilter skip the folder test, and
     * the MediaPatterns defaults are used.
     */
    private Observable<List<MediaItem>> loadFirstOfEachFolder() {
        return Observable.fromCallable(() -> {
            List<MediaItem> list = new ArrayList<>();
            Pattern videoPattern = MediaPatterns.getVideoPattern();
            Pattern imagePattern = MediaPatterns.getImagePattern();
            addFirstTo(matchScannedVideos(null, videoPattern), list);
            addFirstTo(queryVideos(null, videoPattern, MAX_ITEMS, true), list);
            addFirstTo(queryVideos(null, videoPattern, MAX_ITEMS, false), list);
            // Images are only used when no video was found
            if (list.size() == 0) {
                addFirstTo(matchScannedImages(null, imagePattern), list);
                addFirstTo(queryImages(null, imagePattern, MAX_ITEMS, true), list);
                addFirstTo(queryImages(null, imagePattern, MAX_ITEMS, false), list);
            }
            // Example: a newest scanned video at time 300 and a newest external video at 500 leave
            // the external one as the single result.
            sortByDateThenName(list);
            if (list.size() > 0) {
                MediaItem first = list.get(0);
                list.clear();
                list.add(first);
            }
            return list;
        });
    }

    /**
     * Adds only the newest item of the map, by the same date-then-path order; an empty map adds
     * nothing.
     */
    private void addFirstTo(Map<String, MediaItem> map, List<MediaItem> list) {
        List<MediaItem> ls = new ArrayList<>(map.values());
        sortByDateThenName(ls);
        if (ls.size() > 0) {
            list.add(ls.get(0));
        }
    }

    /**
     * Because && binds tighter than ||, this is always true below API 23, and from API 23 on both
     * read and write permission must be granted.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private Cursor queryVideoCursor(boolean fromInternal) {
        Uri uri = fromInternal ? MediaStore.Video.Media.INTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return query2(uri, new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION});
    }

    private Cursor queryAudioCursor(boolean fromInternal) {
        Uri uri = fromInternal ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return query2(uri, new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION});
    }

    private Cursor queryImageCursor(boolean fromInternal) {
        Uri uri = fromInternal ? MediaStore.Images.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return query2(uri, new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA});
    }

    /**
     * Any failure of the content resolver query, a security exception included, is logged and
     * turned into null, which each caller checks before reading rows.
     */
    private Cursor query2(Uri uri, String[] cols) {
        Cursor c;
        try {
            c = context.getContentResolver().query(uri,
                    cols,
                    null,
                    null,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
            c = null;
        }
        return c;
    }

    /**
     * Filters the scanned video list through matchesFilter and keys each survivor by its
     * lowercased path; nothing here is limited by MAX_ITEMS.
     */
    Map<String, MediaItem> matchScannedVideos(List<String> folders, Pattern videoPattern) {
        Log.i(TAG, "getScannedVideos start");
        long lastTickTime = SystemClock.elapsedRealtime();
        Map<String, MediaItem> map = new HashMap<>();

        List<MediaItem> mediaItems = null;
        if (scannedVideos != null) {
            mediaItems = scannedVideos.get();
        }
        if (CollectionUtils.isEmpty(mediaItems)) {
            return map;
        }
        for (MediaItem item : mediaItems) {
            if (matchesFilter(folders, videoPattern, item.path)) {
                map.put(item.path.toLowerCase(), item);
            }
        }
        Log.i(TAG, "getScannedVideos take " + (SystemClock.elapsedRealtime() - lastTickTime) + " ms");
        return map;
    }

    /**
     * The internal volume is read without a permission check, the external one only with storage
     * permission. Rows that fail matchesFilter or have a duration of 0 or less are skipped without
     * using a slot; remains drops by one per stored item and the loop ends at zero.
     */
    Map<String, MediaItem> queryVideos(List<String> folders, Pattern videoPattern, int remains, boolean fromInternal) {
        long lastTickTime = SystemClock.elapsedRealtime();
        Map<String, MediaItem> map = new HashMap<>();
        if (!fromInternal && !hasStoragePermission()) {
            return map;
        }
        Cursor c = queryVideoCursor(fromInternal);
        if (null != c) {
            try {
                while (c.moveToNext() && 0 < remains) {
                    int columnIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                    String path = c.getString(columnIndex);
                    if (matchesFilter(folders, videoPattern, path)) {
                        // lastModified comes from the file system rather than the MediaStore row,
                        // so it is 0 when the file cannot be read.
                        long lastModified = new File(path).lastModified();
                        long duration = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION));
                        if (duration > 0) {
                            map.put(path.toLowerCase(), new MediaItem(path, duration, lastModified, MODE_VIDEOS));
                            remains--;
                        }
                    }
                }
            } finally {
                c.close();
            }
        }

        long now = SystemClock.elapsedRealtime();
        Log.i(TAG, "getVideosFromDB(" + (fromInternal ? "internal" : "external") + ") take " + (now - lastTickTime) + " ms");
        return map;
    }

    /**
     * Requires storage permission for both volumes. A row is dropped when its file is missing,
     * lies under /system/media/audio, is shorter than 3000 milliseconds, or has neither a title
     * nor a file name; only kept rows use a slot.
     */
    Map<String, MediaItem> queryAudios(int remains, boolean fromInternal) {
        Map<String, MediaItem> map = new HashMap<>();
        if (!hasStoragePermission()) {
            return map;
        }
        Cursor c = queryAudioCursor(fromInternal);
        if (null != c) {
            try {
                while (c.moveToNext() && 0 < remains) {
                    int columnIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                    String path = c.getString(columnIndex);
                    File file = new File(path);
                    long lastModified = file.lastModified();
                    if (!file.exists()) {
                        continue;
                    }
                    // Skip system sounds such as ringtones
                    if (path.toLowerCase().startsWith("/system/media/audio")) {
                        continue;
                    }
                    long duration = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    if (duration < 3000) {
                        continue;
                    }
                    // All of these starting values are replaced below before use except albumArt,
                    // which stays null when the album id is negative and the track id is empty.
                    String fileName = "";
                    String albumArt = null;
                    String artistName = "";
                    long albumId = -1;
                    columnIndex = c.getColumnIndex(MediaStore.Audio.Media._ID);
                    String audioId = c.getString(columnIndex);

                    columnIndex = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    fileName = c.getString(columnIndex);
                    // A missing title falls back to the file name taken from the path.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = FileNames.getFileName(path);
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        continue;
                    }

                    columnIndex = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    artistName = c.getString(columnIndex);
                    columnIndex = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    albumId = c.getLong(columnIndex);
                    // A negative album id leads to the per-track album art URI built from the
                    // track id; otherwise the art URI is built from the album id.
                    if (albumId < 0) {
                        if (!TextUtils.isEmpty(audioId)) {
                            albumArt = "content://media/external/audio/media/" + audioId + "/albumart";
                        }
                    } else {
                        albumArt = "content://media/external/audio/albumart/" + albumId;
                    }


                    // Audio rows use the full constructor, so they keep the id, title, artist and
                    // art fields that video and image rows leave null.
                    map.put(path.toLowerCase(), new MediaItem(audioId, path, fileName, artistName, albumArt, duration, lastModified, MODE_AUDIOS));
                    remains--;
                }
            } finally {
                c.close();
            }
        }

        return map;
    }

    /**
     * Same filtering and keying as matchScannedVideos, applied to the scanned audio list.
     */
    Map<String, MediaItem> matchScannedAudios(List<String> folders, Pattern pattern) {
        List<MediaItem> mediaItems = null;
        if (scannedAudios != null) {
            mediaItems = scannedAudios.get();
        }
        Map<String, MediaItem> map = new HashMap<>();
        if (CollectionUtils.isEmpty(mediaItems)) {
            return map;
        }
        for (MediaItem item : mediaItems) {
            if (matchesFilter(folders, pattern, item.path)) {
                map.put(item.path.toLowerCase(), item);
            }
        }
        return map;
    }

    /**
     * Images have no duration check, so every row that passes matchesFilter takes a slot, and its
     * duration is stored as 0.
     */
    Map<String, MediaItem> queryImages(List<String> folders, Pattern pattern, int remains, boolean fromInternal) {
        Map<String, MediaItem> map = new HashMap<>();

        if (!fromInternal && !hasStoragePermission()) {
            return map;
        }
        Cursor c = queryImageCursor(fromInternal);
        if (null != c) {
            try {
                while (c.moveToNext() && 0 < remains) {
                    int columnIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                    // The path keeps its original case for filtering and as the item's path; only
                    // the map key is lowercased.
                    String imgPath = c.getString(columnIndex);
                    if (matchesFilter(folders, pattern, imgPath)) {
                        long lastModified = new File(imgPath).lastModified();
                        map.put(imgPath.toLowerCase(), new MediaItem(imgPath, 0, lastModified, MODE_IMAGES));
                        remains--;
                    }
                }
            } finally {
                c.close();
            }
        }
        return map;
    }

    Map<String, MediaItem> matchScannedImages(List<String> folders, Pattern imagePattern) {
        Map<String, MediaItem> map = new HashMap<>();
        List<MediaItem> items = null;
        if (scannedImages != null) {
            items = scannedImages.get();
        }
        if (CollectionUtils.isEmpty(items)) {
            return map;
        }
        for (MediaItem item : items) {
            if (matchesFilter(folders, imagePattern, item.path)) {
                map.put(item.path.toLowerCase(), item);
            }
        }
        return map;
    }

    /**
     * A path matches when it is a non-empty existing file, lies under one of the folders
     * (recursively for alias folders, directly otherwise) and matches the pattern.
     */
    private boolean matchesFilter(List<String> folders, Pattern pattern, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Missing and zero-length files are rejected before any folder or pattern test runs.
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        // A null or empty folder list accepts a file from any folder.
        if (!CollectionUtils.isEmpty(folders)) {
            boolean ok = false;
            String lowerPath = path.toLowerCase();
            String parent = new File(path).getParent();

            for (String folder : folders) {
                // Alias folders match by lowercased prefix, so files in subfolders count; any
                // other folder needs an exact case-insensitive match with the parent, e.g. folder
                // /sdcard/DCIM accepts /sdcard/dcim/a.mp4 but not /sdcard/DCIM/x/a.mp4.
                if (aliasPaths.contains(folder.toLowerCase()) && lowerPath.startsWith(folder.toLowerCase())) {
                    ok = true;
                } else if (TextUtils.equals(folder.toLowerCase(), parent.toLowerCase())) {
                    ok = true;
                }

                if (ok) {
                    break;
                }
            }

            if (!ok) {
                return false;
            }
        }

        // matches requires the pattern to cover the whole path, not just a part of it.
        if (!pattern.matcher(path).matches()) {
            return false;
        }

        return true;
    }

    /**
     * Collapses a newest-first item list into folder entries sorted by name ignoring case, moves
     * alias folders to the front, then puts an entry named recentLabel first. An empty list gives
     * an empty result with no recent entry. Example: 2 items in /a/X and 3 in /a/Y give recent
     * (count 5), X (count 2), Y (count 3).
     */
    List<MediaItem> groupByFolder(List<MediaItem> list, int mode) {
        Map<String, MediaItem> map = new HashMap<>();
        for (MediaItem item : list) {
            addToFolder(item, map, mode);
        }
        List<MediaItem> items = new ArrayList<>(map.values());
        Collections.sort(items, (v1, v2) -> v1.name.compareToIgnoreCase(v2.name));

        // Alias folders are moved to the front in their configured order
        int pos = 0;
        for (String path : folderAliases.values()) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                MediaItem item = items.get(i);
                // Folder entry paths were already lowercased by addToFolder; each matching entry
                // moves to the next front slot, and removing then inserting keeps the list size
                // the same, so the fixed count stays valid.
                if (TextUtils.equals(path.toLowerCase(), item.path.toLowerCase())) {
                    items.remove(i);
                    items.add(pos, item);
                    pos++;
                }
            }
        }

        if (!CollectionUtils.isEmpty(list)) {
            // The recent entry has a null path, takes the mode as its type and counts every item;
            // its albumArt is the first item's path, the newest when the list is sorted.
            MediaItem item = new MediaItem(recentLabel, null, list.get(0).path, mode);
            item.count = list.size();
            items.add(0, item);
        }
        return items;
    }

    /**
     * Counts one item into its folder entry: the first alias, in alias order, whose path is a
     * case-insensitive prefix of the item path, or else the item's parent directory. Items whose
     * parent directory is missing are not counted. The first item counted for a folder becomes its
     * albumArt, which is that folder's newest item when the list is sorted newest first.
     */
    private void addToFolder(MediaItem item, Map<String, MediaItem> map, int mode) {
        String name;
        String dirPath;
        File file = new File(item.path);
        File dir = file.getParentFile();
        if (null == dir || !dir.exists()) {
            return;
        }

        Entry<String, String> entry = null;
        for (Entry<String, String> e : folderAliases.entrySet()) {
            // Empty alias paths are skipped, since an empty prefix would match every path.
            if (TextUtils.isEmpty(e.getValue())) {
                continue;
            }
            if (item.path.toLowerCase().startsWith(e.getValue().toLowerCase())) {
                entry = e;
                break;
            }
        }

        if (entry == null) {
            name = dir.getName();
            // The key is the lowercased absolute path, so directories that differ only in case
            // share one entry.
            dirPath = dir.getAbsolutePath().toLowerCase();
        } else {
            name = entry.getKey();
            dirPath = entry.getValue().toLowerCase();
        }
        MediaItem folderItem = map.get(dirPath);
        if (null == folderItem) {
            folderItem = new MediaItem(name,
                    dirPath,
                    file.getAbsolutePath(),
                    mode);
            map.put(dirPath, folderItem);
        }
        folderItem.count++;
    }
}
