/*
 * Static helpers over a BitRate, which holds a list of PhotoDownloadInfo entries and a current
 * index into that list. Getters and setters act on the entry at mCurrentDownloadIndex. When the
 * list is null or empty, or the index is past its end, they return an empty string or zero, or
 * leave things unchanged. File paths are built from the rate and each entry's file name: the
 * "image" rate maps to the images directory and any other rate to the videos directory, with the
 * extension forced to match the rate. advanceIndex moves the cursor forward, wrapping back to the
 * first entry.
 */
package app.photo.cache;

import android.text.TextUtils;

import com.dalrario.kwik.model.BitRate;
import com.dalrario.kwik.model.PhotoDownloadInfo;

import app.bridge.StorageDirs;
import app.util.StringUtils2;
import app.util.file.FileNames;
import app.util.file.MediaTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoDownloadHelper {

    /**
     * Returns "" for a null entry or one without a file name. Any rate other than "image",
     * including null, resolves into the videos directory.
     */
    public static String getFilePath(String rate, PhotoDownloadInfo info) {
        if (info == null) {
            return "";
        }
        String photoName = info.mFileName;
        if (TextUtils.isEmpty(photoName)) {
            return "";
        }
        File baseDir;
        if (TextUtils.equals(rate,"image")) {
            baseDir = StorageDirs.getImagesDir();
        } else {
            baseDir = StorageDirs.getVideosDir();
        }
        File file = new File(baseDir, buildFileName(rate,
                StringUtils2.emptyIfNull(photoName)));
        return file.getAbsolutePath();
    }

    public static String getDownloadUrl(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return "";
        }
        // The index is checked only against the list size; an index at or beyond the end yields
        // "". The size getters and setters below use the same check.
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            return bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mDownloadUrl;
        }
        return "";
    }

    /**
     * Returns true as soon as any entry's file exists on disk, not only the current entry's.
     */
    public static boolean hasCachedFile(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return false;
        }
        for (PhotoDownloadInfo info : bitRate.mPhotoDownloadInfos) {
            if (fileExists(bitRate,info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null rather than an empty list when the BitRate has no entries. Null entries are
     * skipped, so the result can be shorter than the info list.
     */
    public static List<String> getDownloadUrls(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        List<PhotoDownloadInfo> photoDownloadInfos = bitRate.mPhotoDownloadInfos;
        for (PhotoDownloadInfo info : photoDownloadInfos) {
            if (info != null) {
                result.add(info.mDownloadUrl);
            }
        }
        return result;
    }

    public static long getCurrentSize(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return 0;
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            return bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mCurSize;
        }
        return 0;
    }

    /**
     * Same lookup as getCurrentSize, but reads mSize instead of mCurSize.
     */
    public static long getTotalSize(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return 0;
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            return bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mSize;
        }
        return 0;
    }

    /**
     * Shared guard: a null BitRate, a null list and a zero-size list all count as empty.
     */
    public static boolean isEmpty(BitRate bitRate) {
        return bitRate == null || bitRate.mPhotoDownloadInfos == null ||
                bitRate.mPhotoDownloadInfos.size() == 0;
    }

    public static boolean isGif(BitRate bitRate) {
        return bitRate != null && "gif".equals(bitRate.mRate);
    }

    public static boolean isImage(BitRate bitRate) {
        return bitRate != null && "image".equals(bitRate.mRate);
    }

    /**
     * Only the three rates high, middle and low count as video; gif and image are checked
     * separately.
     */
    public static boolean isVideo(BitRate bitRate) {
        return bitRate != null && ("high".equals(bitRate.mRate) ||
                "middle".equals(bitRate.mRate) || "low".equals(bitRate.mRate));
    }

    /**
     * Returns only the normalized name; getCurrentFilePath adds the rate's directory.
     */
    public static String getCurrentFileName(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return "";
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            String name = bitRate.mPhotoDownloadInfos
                    .get(bitRate.mCurrentDownloadIndex).mFileName;
            return buildFileName(bitRate.mRate,name);
        }
        return "";
    }

    public static String getCurrentFilePath(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return "";
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            return getFilePath(bitRate.mRate,
                    bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex));
        }
        return "";
    }

    /**
     * Moves to the next entry and wraps to 0 after the last one: with three entries, index 2
     * becomes 0. With no entries the size passed is 0, so a non-negative index is reset to 0.
     */
    public static void advanceIndex(BitRate bitRate) {
        if (bitRate == null) {
            return;
        }
        int infoSize = 0;
        if (!isEmpty(bitRate)) {
            infoSize = bitRate.mPhotoDownloadInfos.size();
        }
        bitRate.mCurrentDownloadIndex =
                CircularIndex.wrapIncrement(bitRate.mCurrentDownloadIndex, infoSize);
    }

    /**
     * bitRate must be non-null whenever info is, because only info is checked for null.
     */
    public static boolean fileExists(BitRate bitRate,PhotoDownloadInfo info) {
        if (info == null) {
            return false;
        }
        File cacheFile = new File(getFilePath(bitRate.mRate,info));
        return cacheFile.exists();
    }

    /**
     * Writes only when the current index falls inside the list; otherwise the value is dropped.
     */
    public static void setCurrentSize(BitRate bitRate,long curSize) {
        if (isEmpty(bitRate)) {
            return;
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mCurSize = curSize;
        }
    }

    public static void setFileName(BitRate bitRate,String fileName) {
        if (isEmpty(bitRate)) {
            return;
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mFileName = fileName;
        }
    }

    /**
     * Deletes every entry's file and zeroes its sizes, not just the current entry's.
     */
    public static void clearAllFiles(BitRate bitRate) {
        if (isEmpty(bitRate)) {
            return;
        }
        for (PhotoDownloadInfo info : bitRate.mPhotoDownloadInfos) {
            deleteFile(bitRate,info);
        }
    }

    public static void deleteFile(BitRate bitRate,PhotoDownloadInfo info) {
        if (info == null) {
            return;
        }
        // Sizes are reset whether or not the file exists.
        info.mSize = 0;
        info.mCurSize = 0;
        File cacheFile = new File(getFilePath(bitRate.mRate,info));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    public static void setTotalSize(BitRate bitRate,long totalSize) {
        if (isEmpty(bitRate)) {
            return;
        }
        if (bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size()) {
            bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex).mSize = totalSize;
        }
    }

    /**
     * Forces the extension to match the rate: .jpg for "image", .gif for "gif", and .mp4 for any
     * other rate, including null. A name that already matches is returned unchanged. In the
     * default branch a name must pass both isMp4 and isVideo to be kept.
     */
    public static String buildFileName(String rate,String src) {
        if (TextUtils.equals(rate,"image")) {
            if (!MediaTypes.isJpg(src)) {
                return FileNames.stripExtension(src) + ".jpg";
            }
        }else if (TextUtils.equals(rate,"gif")) {
            if (!MediaTypes.isGif(src)) {
                return FileNames.stripExtension(src) + ".gif";
            }
        }else {
            if (!MediaTypes.isMp4(src) || !MediaTypes.isVideo(src)) {
                return FileNames.stripExtension(src) + ".mp4";
            }
        }
        return src;
    }
}
