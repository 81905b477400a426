/*
 * Static helpers for a Video model that split each operation on the mWhatsAppVideo flag. Flagged
 * videos map to one file named by mWhatsAppVideoFileName, kept in the images directory when
 * isLowRate holds and in the videos directory otherwise. Unflagged videos delegate to
 * PhotoDownloadHelper through mBitRate. Thumbnails live apart from both, in the photo download
 * directory under mLocalThumbName, and deleting one clears that name. Most methods turn a null
 * Video into a no-op or an empty string, false, zero or null.
 */
package app.photo.cache;

import android.text.TextUtils;

import com.dalrario.kwik.model.Video;

import app.bridge.StorageDirs;
import app.util.StringUtils2;

import java.io.File;
import java.util.List;

public final class VideoFileUtils {

    /**
     * Removes the thumbnail first. It then deletes either the single local file of a flagged video
     * or, for unflagged ones, whatever PhotoDownloadHelper.clearAllFiles removes for mBitRate. A
     * missing file is skipped, and the boolean returned by delete is ignored.
     */
    public static void deleteVideoFiles(Video video) {
        if (video != null) {
            deleteThumbnail(video);

            if (video.mWhatsAppVideo) {
                File parentDir;
                // This directory choice must stay the same as the one in hasVideoFile, or the
                // delete would look in a different folder than the existence check.
                if (isLowRate(video)) {
                    parentDir = StorageDirs.getImagesDir();
                } else {
                    parentDir = StorageDirs.getVideosDir();
                }

                File videoFile = new File(parentDir, video.mWhatsAppVideoFileName);

                if (videoFile.exists()) {
                    videoFile.delete();
                }
            } else {
                PhotoDownloadHelper.clearAllFiles(video.mBitRate);
            }
        }
    }

    /**
     * Acts only when hasThumbnailFile confirms the file exists. Resetting the name to an empty
     * string afterwards makes later hasThumbnailFile calls return false without touching the disk.
     */
    public static void deleteThumbnail(Video video) {
        if (video != null && hasThumbnailFile(video)) {
            new File(StorageDirs.getPhotoDownloadDir(), video.mLocalThumbName).delete();
            setLocalThumbName(video, "");
        }
    }

    /**
     * Null and flagged videos yield an empty string; others return
     * PhotoDownloadHelper.getDownloadUrl for mBitRate.
     */
    public static String getRateText(Video video) {
        if (video != null) {
            if (video.mWhatsAppVideo) {
                return "";
            } else {
                return PhotoDownloadHelper.getDownloadUrl(video.mBitRate);
            }
        }
        return "";
    }

    public static boolean hasVideoFile(Video video) {
        if (video != null) {
            if (video.mWhatsAppVideo) {
                File parentDir;
                if (isLowRate(video)) {
                    parentDir = StorageDirs.getImagesDir();
                } else {
                    parentDir = StorageDirs.getVideosDir();
                }

                File videoFile = new File(parentDir, video.mWhatsAppVideoFileName);

                return videoFile.exists();
            } else {
                return PhotoDownloadHelper.hasCachedFile(video.mBitRate);
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, for null or flagged videos, so callers must null-check the
     * result.
     */
    public static List<String> getRateList(Video video) {
        List<String> list = null;
        if (video != null && !video.mWhatsAppVideo) {
            list = PhotoDownloadHelper.getDownloadUrls(video.mBitRate);
        }
        return list;
    }

    /**
     * Returns the absolute path only when a non-empty thumbnail name points at an existing file in
     * the photo download directory; otherwise it returns an empty string.
     */
    public static String getThumbnailPath(Video video) {
        if (TextUtils.isEmpty(video.mLocalThumbName)) {
            return "";
        }

        final File file = new File(StorageDirs.getPhotoDownloadDir(),
                StringUtils2.emptyIfNull(video.mLocalThumbName));
        if (video != null && file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Zero for null or flagged videos; otherwise the current size that PhotoDownloadHelper keeps
     * for mBitRate.
     */
    public static long getBitRateMin(Video video) {
        long value = 0L;
        if (video != null && !video.mWhatsAppVideo) {
            value = PhotoDownloadHelper.getCurrentSize(video.mBitRate);
        }
        return value;
    }

    /**
     * Counterpart of getBitRateMin that reads the total size instead of the current one, again
     * zero for null or flagged videos.
     */
    public static long getBitRateMax(Video video) {
        long value = 0L;
        if (video != null && !video.mWhatsAppVideo) {
            value = PhotoDownloadHelper.getTotalSize(video.mBitRate);
        }
        return value;
    }

    public static boolean isHighRate(Video video) {
        boolean highRate = false;
        if (video != null) {
            highRate = PhotoDownloadHelper.isGif(video.mBitRate);
        }
        return highRate;
    }

    /**
     * deleteVideoFiles and hasVideoFile use this to pick the images directory for flagged videos,
     * so changing it moves where those files are looked up.
     */
    public static boolean isLowRate(Video video) {
        boolean lowRate = false;
        if (video != null) {
            lowRate = PhotoDownloadHelper.isImage(video.mBitRate);
        }
        return lowRate;
    }

    public static boolean isNewVideo(Video video) {
        return video != null ? video.mIsNew : false;
    }

    public static boolean isRateMarked(Video video) {
        boolean marked = false;
        if (video != null) {
            marked = PhotoDownloadHelper.isVideo(video.mBitRate);
        }
        return marked;
    }

    public static String getRateName(Video video) {
        if (video != null) {
            if (video.mWhatsAppVideo) {
                return "";
            } else {
                return PhotoDownloadHelper.getCurrentFileName(video.mBitRate);
            }
        }
        return "";
    }

    /**
     * Flagged videos pick the images directory when mBitRate.mRate equals "image" and the videos
     * directory otherwise. Unflagged videos take their path from PhotoDownloadHelper.
     */
    public static String getVideoPath(Video video) {
        if (video != null) {
            if (video.mWhatsAppVideo) {
                if (TextUtils.equals(video.mBitRate.mRate, "image")) {
                    return new File(StorageDirs.getImagesDir(),
                            StringUtils2.emptyIfNull(video.mWhatsAppVideoFileName)).getAbsolutePath();
                } else {
                    return new File(StorageDirs.getVideosDir(),
                            StringUtils2.emptyIfNull(video.mWhatsAppVideoFileName)).getAbsolutePath();
                }
            } else {
                return PhotoDownloadHelper.getCurrentFilePath(video.mBitRate);
            }
        }
        return "";
    }

    /**
     * Checks the name before the filesystem, so an empty or null name costs no disk access.
     */
    public static boolean hasThumbnailFile(Video video) {
        return video != null
                && !TextUtils.isEmpty(video.mLocalThumbName)
                && new File(StorageDirs.getPhotoDownloadDir(), video.mLocalThumbName).exists();
    }

    /**
     * Clears files first and only then, for unflagged videos, calls
     * PhotoDownloadHelper.advanceIndex on mBitRate.
     */
    public static void deleteVideo(Video video) {
        deleteVideoFiles(video);

        if (video != null && !video.mWhatsAppVideo) {
            PhotoDownloadHelper.advanceIndex(video.mBitRate);
        }
    }

    public static void clearNew(Video video) {
        if (video != null) {
            video.mIsNew = false;
        }
    }

    public static void setLocalThumbName(Video video, String localThumbName) {
        if (video != null) {
            video.mLocalThumbName = localThumbName;
        }
    }

    /**
     * These three setters write through to PhotoDownloadHelper and do nothing for null or flagged
     * videos. setBitRate sets the current size, setRate the file name and setDuration the total
     * size, mirroring the getters above.
     */
    public static void setBitRate(Video video, long value) {
        if (video != null && !video.mWhatsAppVideo) {
            PhotoDownloadHelper.setCurrentSize(video.mBitRate, value);
        }
    }

    public static void setRate(Video video, String rate) {
        if (video != null && !video.mWhatsAppVideo) {
            PhotoDownloadHelper.setFileName(video.mBitRate, rate);
        }
    }

    public static void setDuration(Video video, long value) {
        if (video != null && !video.mWhatsAppVideo) {
            PhotoDownloadHelper.setTotalSize(video.mBitRate, value);
        }
    }

}
