/*
 * Keeps a JSON record per video, plus its media and thumbnail files, keyed by photo id and rate.
 * Background writes go through one single-threaded executor, so queued saves run one at a time in
 * submission order. Listing reads every file whose name starts with "json" back into a Video, and
 * drops entries whose media file and download temp file are both gone. Before any listing, a
 * migration guarded by a stored preference flag moves old entries and gives media files type
 * extensions.
 */
package app.photo.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.model.Video;

import download.manager.DownloadManager;
import app.bridge.AppPreferences;
import app.bridge.StorageDirs;
import app.net.api.JsonUtils;
import app.common.MediaUtils;
import f.j.d.oa.action.MediaPathResolver;
import app.core.bridge.context.AppContext;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import net.galtator.NamedThreadFactory;
import app.util.file.DirUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PhotoCacheHelper {

    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    public static PhotoCacheHelper instance;
    /**
     * Single worker thread that runs every task passed to execute, one at a time.
     */
    public final ExecutorService executor;


    public PhotoCacheHelper() {
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(
                "CachePhotoHelper"));
    }

    /**
     * Returns the shared helper, creating it on the first call. The second null check inside the
     * class lock keeps two threads that both saw null from each building a helper.
     */
    public static PhotoCacheHelper getInstance() {
        if (instance == null) {
            synchronized (PhotoCacheHelper.class) {
                if (instance == null) {
                    instance = new PhotoCacheHelper();
                }
            }
        }
        return instance;
    }



    /**
     * Saves the bitmap as the video's thumbnail on the worker thread, then records the file name
     * and queues a JSON save. Nothing is done for a null or recycled bitmap, a null video, or a
     * video that already has a thumbnail file.
     */
    public void savePhotoBitmap(final Bitmap bitmap,final Video video) {
        if (bitmap == null || bitmap.isRecycled() || video == null
                || VideoFileUtils.hasThumbnailFile(video)) {
            return;
        }
        execute(() -> {
            try {
                DirUtils.ensureDirExists(StorageDirs.getPhotoDownloadDir());
                String name = "image" + video.mId + "jpg";
                File file = new File(StorageDirs.getPhotoDownloadDir(),
                        name);
                BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath(), 100);
                VideoFileUtils.setLocalThumbName(video, name);
                // Called from inside a worker task, so this JSON write is queued behind the
                // current task and includes the thumbnail name just set.
                saveJsonAsync(video);
            }  catch (IOException e) {
                // On a write failure the name is cleared on the in-memory video only, and no JSON
                // is saved.
                VideoFileUtils.setLocalThumbName(video, null);
                e.printStackTrace();
            }
        });
    }


    /**
     * Treats a cached download as usable only when its record parses, mWhatsAppVideo is false,
     * mStatus equals 4 and the media file exists. If a record passes the first checks but its
     * media file is gone, the stale record is deleted as a side effect, so later lookups return
     * null.
     */
    public boolean isValidCache(String photoId,String rate) {
        Video cacheVideo = findVideo(photoId,rate);
        boolean isValid = cacheVideo != null
                && !cacheVideo.mWhatsAppVideo
                && cacheVideo.mStatus == 4;
        if (isValid) {
            isValid = VideoFileUtils.hasVideoFile(cacheVideo);
            if (!isValid) {
                getInstance().deleteCache(cacheVideo);
            }
        }
        return isValid;
    }


    /**
     * Resolves the record file on the calling thread, creating it if needed, then serializes and
     * writes the video on the worker thread. The video is serialized only when the task runs, so
     * changes made to it before then are included.
     */
    public void saveJsonAsync(final Video video) {
        final File jsonFile = getJsonFile(video);
        execute(() -> {
            try {
                DirUtils.ensureDirExists(StorageDirs.getPhotoDownloadDir());
                FileUtils2.writeStringToFile(jsonFile, new Gson().toJson(video));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Same write as saveJsonAsync, but done on the calling thread, so the record is on disk before
     * the method returns.
     */
    public void saveJson(final Video photo) {
        final File jsonFile = getJsonFile(photo);
        try {
            DirUtils.ensureDirExists(StorageDirs.getPhotoDownloadDir());
            FileUtils2.writeStringToFile(jsonFile, new Gson().toJson(photo));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes only the JSON record for the video's id and rate; the media and thumbnail files
     * stay.
     */
    public void deleteCache(Video video) {
        File json = new File(StorageDirs.getPhotoDownloadDir(),
                getCacheFileName(video));
        if (json.exists()) {
            json.delete();
        }
    }

    /**
     * Returns null when no record exists for the pair or the record cannot be parsed.
     */
    public Video findVideo(String photoId,String rate) {
        return readVideoJson(new File(StorageDirs.getPhotoDownloadDir(),
                buildJsonFileName(photoId,rate)));
    }



    // One-time move of cached entries out of the old directory, then appends media extensions to cached files.
    public final void migrateOldCache() {
        // Once a full run has set the flag, every later call returns here. getCachedVideos depends
        // on this because it calls the migration on every listing.
        if (AppPreferences.hasMixedVideoDir()) {
            return;
        }
        // First phase: runs only while the legacy photo_download directory under the root still
        // exists.
        File oldDir = new File(StorageDirs.getRootDir(), "photo_download");
        if (oldDir.exists()) {
            File[] files = oldDir.listFiles();
            List<Video> photos = new ArrayList<>();
            if (!CollectionUtils.isEmpty((Object) files)) {
                for (File json : files) {
                    // Only files with the json prefix are records; media files in the same
                    // directory are skipped.
                    if (json.getName().startsWith("json")) {
                        Video cacheVideo = readVideoJson(json);
                        if (cacheVideo != null) {
                            photos.add(cacheVideo);
                        }
                    }
                }
            }
            for (Video photo : photos) {
                // mLocalThumbName is used as a file path here. The thumbnail is deleted and the
                // cleared name is written to the record in the new directory.
                if (!TextUtils.isEmpty(photo.mLocalThumbName)) {
                    new File(photo.mLocalThumbName).delete();
                    VideoFileUtils.setLocalThumbName(photo, null);
                    saveJson(photo);
                }
                // The record moves to the photo download directory and the media file moves to the
                // videos directory, both under their existing names.
                File oldJson = new File(oldDir,
                        buildJsonFileName(photo.mId,photo.mBitRate.mRate));
                File newJson = new File(StorageDirs.getPhotoDownloadDir(),
                        buildJsonFileName(photo.mId,photo.mBitRate.mRate));
                if (oldJson.exists()) {
                    oldJson.renameTo(newJson);
                }
                File oldPhoto = new File(oldDir, VideoFileUtils.getRateName(photo));
                File newPhoto = new File(StorageDirs.getVideosDir(),
                        VideoFileUtils.getRateName(photo));
                if (oldPhoto.exists()) {
                    oldPhoto.renameTo(newPhoto);
                }
                // Marked entries are handed to the media scanner; the rest are resolved to a media
                // URI instead.
                if (VideoFileUtils.isRateMarked(photo)) {
                    MediaUtils.scanVideoAsync(VideoFileUtils.getVideoPath(photo));
                } else {
                    MediaPathResolver.toMediaUri(AppContext.getContext(), VideoFileUtils.getVideoPath(photo));
                }
            }
            // Any exception while deleting the old directory is printed and ignored, so the second
            // phase still runs.
            try {
                FileUtils2.delete(oldDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Second phase: covers every record now in the photo download directory, including the
        // ones just moved.
        List<Video> photos = new ArrayList<>();
        File[] files = StorageDirs.getPhotoDownloadDir().listFiles();
        if (!CollectionUtils.isEmpty((Object) files)) {
            for (File json : files) {
                if (json.getName().startsWith("json")) {
                    Video cacheVideo = readVideoJson(json);
                    if (cacheVideo != null) {
                        photos.add(cacheVideo);
                    }
                }
            }
        }
        for (Video photo : photos) {
            if (!TextUtils.isEmpty(photo.mLocalThumbName)) {
                new File(photo.mLocalThumbName).delete();
                VideoFileUtils.setLocalThumbName(photo, null);
            }
            File oldPhoto = new File(StorageDirs.getPhotoDownloadDir(),
                    VideoFileUtils.getRateName(photo));
            // Extension by type: .mp4 when isRateMarked, otherwise .gif when isHighRate, otherwise
            // .jpg. A marked entry with rate name "abc" becomes videos/abc.mp4.
            String suffix;
            if (VideoFileUtils.isRateMarked(photo)) {
                suffix = ".mp4";
            } else if (VideoFileUtils.isHighRate(photo)) {
                suffix = ".gif";
            } else {
                suffix = ".jpg";
            }
            String newName = VideoFileUtils.getRateName(photo)
                    + suffix;
            File newPhoto = new File(StorageDirs.getVideosDir(), newName);
            // The record's rate name is updated only when the file was present to move; a record
            // whose file is missing keeps its old name.
            if (oldPhoto.exists()) {
                oldPhoto.renameTo(newPhoto);
                VideoFileUtils.setRate(photo, newName);
            }
            if (VideoFileUtils.isRateMarked(photo)) {
                MediaUtils.scanVideoAsync(VideoFileUtils.getVideoPath(photo));
            } else {
                MediaPathResolver.toMediaUri(AppContext.getContext(), VideoFileUtils.getVideoPath(photo));
            }
            // Every record is rewritten, because its thumbnail name or rate name may have changed.
            saveJson(photo);
        }
        // Set only after both phases finish. If an exception escapes earlier, the flag stays unset
        // and the migration runs again on the next call.
        AppPreferences.setHasMixedVideoDir(true);
    }

    /**
     * Returns an empty name for a null video instead of throwing; for any other video, mBitRate
     * must be non-null.
     */
    public final String getCacheFileName(Video video) {
        if (video == null) {
            return "";
        }
        return buildJsonFileName(video.mId,video.mBitRate.mRate);
    }

    /**
     * Null commands are ignored. The Future returned by submit is discarded, so an exception
     * thrown by a task stays inside that Future.
     */
    public void execute(Runnable command) {
        if (command != null) {
            executor.submit(command);
        }
    }


    /**
     * Runs the migration first, then loads every parseable record from the photo download
     * directory. It keeps records whose media file or its download temp file exists, and sorts
     * them by media file modification time, newest first.
     */
    public List<Video> getCachedVideos() {
        List<Video> result = new ArrayList<>();
        migrateOldCache();
        File[] fileList = StorageDirs.getPhotoDownloadDir().listFiles();
        if (!CollectionUtils.isEmpty((Object) fileList)) {
            for (File file : fileList) {
                if (file.getName().startsWith("json")) {
                    Video photo = readVideoJson(new File(StorageDirs.getPhotoDownloadDir(),
                            file.getName()));
                    if (photo != null) {
                        result.add(photo);
                    }
                }
            }
        }
        for (Iterator<Video> it = result.iterator(); it.hasNext(); ) {
            Video photo = it.next();
            String videoPath = VideoFileUtils.getVideoPath(photo);
            File videoFile = new File(videoPath);
            // A record whose final file is missing is still kept while its temp file exists.
            File tempVideoFile = new File(DownloadManager.getTempFilePath(videoPath));
            if (!videoFile.exists() && !tempVideoFile.exists()) {
                it.remove();
            }
        }
        Collections.sort(result, (video1, video2) -> {
            File file1 = new File(VideoFileUtils.getVideoPath(video1));
            File file2 = new File(
                    VideoFileUtils.getVideoPath(video2));
            // The arguments are swapped to sort in descending order; a missing file reports 0 and
            // so sorts last.
            return Long.compare(file2.lastModified(), file1.lastModified());
        });
        return result;
    }

    /**
     * A record name is "json" + id + "_" + rate, so id "123" with rate "high" gives
     * "json123_high". Directory scans filter on the json prefix.
     */
    public final String buildJsonFileName(String photoId,String rate) {
        return "json" + photoId + "_" + rate;
    }

    /**
     * Returns null for a missing file, empty content or malformed JSON. Malformed content is also
     * posted as a caught exception carrying the file path and the raw text.
     */
    public final Video readVideoJson(File jsonFile) {

        if (jsonFile.exists()) {
            // Declared outside the try so the catch block can include the raw text in its report.
            String content = null;
            try {
                content = FileUtils2.readFileToString(jsonFile);
                if (!TextUtils.isEmpty(content)) {
                    return JsonUtils.GSON.fromJson(content, Video.class);
                }
            } catch (JsonSyntaxException jse) {
                jse.printStackTrace();
                Bugly.postCaughtException(new Exception(jsonFile.getAbsolutePath() + ": " + content));
            }
        }
        return null;
    }

    /**
     * Returns the video's record file, creating an empty one if it is absent; a creation failure
     * is printed and the File is still returned. Until it is written, an empty record reads back
     * as null.
     */
    public final File getJsonFile(Video cache) {
        final File json = new File(StorageDirs.getPhotoDownloadDir(),
                getCacheFileName(cache));
        if (!json.exists()) {
            try {
                json.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return json;
    }


}
