/*
 * Collects media files from three fixed folders under external storage into one list. It keeps
 * only plain files that MediaTypes reports as image or video and whose size is within the limit.
 * Results follow the folder order, and subfolders are not searched.
 */
package app.upload.share;

import android.os.Environment;

import app.util.CollectionUtils;
import app.util.file.MediaTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WhatsAppMediaScanner {

    public static List<File> listStatusMedia() {
        List<File> foundList = new ArrayList<>();
        for (File dir : getWhatsAppMediaDirs()) {
            // Only image and video files of at most 64 MB
            File[] files = dir.listFiles(candidate -> {
                if (!candidate.isFile()) {
                    return false;
                }
                if (!MediaTypes.isImage(candidate.getName()) && !MediaTypes.isVideo(candidate.getName())) {
                    return false;
                }
                // 67108864 bytes is 64 × 1024 × 1024; a file of exactly that size is kept.
                return candidate.length() <= 67108864L;
            });
            // listFiles returns null, not an empty array, for a missing or unreadable folder.
            if (!CollectionUtils.isEmpty((Object) files)) {
                foundList.addAll(Arrays.asList(files));
            }
        }
        return foundList;
    }

    public static List<File> getWhatsAppMediaDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"));
        dirs.add(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images"));
        dirs.add(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video"));
        return dirs;
    }
}
