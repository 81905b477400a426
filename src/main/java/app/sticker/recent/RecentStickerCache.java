/*
 * Keeps copies of recently used sticker images in a "recent" folder under the sticker directory,
 * using each file's modification time as its recency. save copies a file in if it is absent, then
 * touches it. listRecent returns the files newest first. Both methods are synchronized on the
 * class, so an eviction and a listing cannot interleave.
 */
package app.sticker.recent;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.bridge.StorageDirs;
import app.activity.pagestats.ErrorReporter;
import app.util.CollectionUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RecentStickerCache {
    public static final File recentDir = new File(StorageDirs.getStickerDir(), "recent");

    public static boolean hasRecent() {
        return recentDir.exists() && !CollectionUtils.isEmpty((Object) recentDir.list());
    }

    public static synchronized List<File> listRecent() {
        ensureDir();
        File[] recentStickers = recentDir.listFiles();
        if (!CollectionUtils.isEmpty((Object) recentStickers)) {
            List<File> list = Arrays.asList(recentStickers);
            // Sorts by lastModified in descending order, so the last element is the oldest file.
            Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    public static synchronized void save(StickerInfo info, File source) {
        ensureDir();

        // Type 2 is stored as gif and every other type as png. Saving the same id again reuses the
        // existing file.
        String fileName = info.mId + "." + (info.mType == 2 ? "gif" : "png");
        File file = new File(recentDir, fileName);
        if (!file.exists()) {
            List<File> recent = listRecent();
            // The oldest file is evicted only when exactly 100 exist, which keeps the folder at
            // 100 after the copy.
            if (recent.size() == 100) {
                FileUtils2.delete(recent.get(recent.size() - 1));
            }
            FileUtils2.copyFile(source, file);
        }
        // Runs for both new and existing files. Updating the modification time moves a reused
        // sticker to the front of listRecent.
        try {
            FileUtils2.touch(file);
        } catch (IOException e) {
            ErrorReporter.reportError(e);
        }
    }

    public static void ensureDir() {
        if (!recentDir.exists()) {
            recentDir.mkdirs();
        }
    }
}
