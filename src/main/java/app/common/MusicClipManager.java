/*
 * Produces an audio-only clip from a music item's media file and reports to a ClipCallback.
 * fetchClip initializes the editor SDK and calls downloadClip, which reuses a downloaded
 * "<id>play.mp4" in the files directory or fetches it through DownloadManager with
 * RingtoneDownloadListener. Once the source exists, useCachedClip either returns an existing
 * "clip_temp" file or runs exportClip. Download progress fills 0–0.9 of one bar and export fills
 * 0.9–1.0. Running exports are kept in activeExports so cancelClip can stop them along with any
 * pending download.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import f.j.d.export.PriorityExportTask;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 背景音乐剪辑视频
 */
public final class MusicClipManager {

    /**
     * Keyed by getClipKey(music). An entry is added before run() and removed by ClipExportListener
     * on cancel, error or finish.
     */
    public static Map<String, PriorityExportTask> activeExports = new HashMap<>();

    /**
     * Callback for one clip request. onProgress receives overall progress in 0–1, covering both
     * download and export.
     */
    public interface ClipCallback {
        void onClipReady(File file);
        void onProgress(float progress);
        void onClipFailed();
        void onCancel();
    }

    /**
     * Entry point once the source file is on disk; it goes through the clip-file check before any
     * export.
     */
    public static void prepareClip(File source, UgcMusic music, String name, ClipCallback listener) {
        useCachedClip(source, music, name, listener);
    }

    /**
     * Stops both stages: it deletes any download task for the music's URL, then cancels the export
     * registered under its clip key. With null music, only an export keyed "" is looked up.
     */
    public static synchronized void cancelClip(UgcMusic music) {
        if (music != null) {
            Log.i("ringtone", "cancelClipAudio" + music.mPhotoUrl);
            Integer taskId = DownloadManager.getInstance().getTaskIdByUrl(music.mPhotoUrl);
            if (taskId != null) {
                DownloadManager.getInstance().deleteTask(taskId);
            }
        }

        PriorityExportTask exportTask = activeExports.get(getClipKey(music));
        if (exportTask != null) {
            exportTask.cancel();
        }
    }

    /**
     * Null music maps to the empty key, so all null-music exports share one slot.
     */
    public static String getClipKey(UgcMusic music) {
        return music != null ? music.mSoundPhotoId : "";
    }

    /**
     * The downloaded source is named "<soundPhotoId>play.mp4", and downloadClip reuses it when it
     * already exists.
     */
    public static String getPlayFileName(UgcMusic music) {
        if (music != null) {
            return music.mSoundPhotoId + "play.mp4";
        } else {
            return "play.mp4";
        }
    }

    public static float scaleProgress(boolean toDownload, float progress) {
        return computeProgress(toDownload, progress);
    }

    /**
     * Releases the task's resources before dropping the map entry; a key with no entry is a no-op.
     */
    public static void releaseExport(String url) {
        PriorityExportTask task = activeExports.get(url);
        if (task != null) {
            task.release();
        }
        activeExports.remove(url);
    }

    /**
     * 获取音频剪辑到新文件的保存地址
     */
    public static String getClipPath(String fileName) {
        // Example: the name "7play.mp4" gives <files dir>/clip_temp7play.mp4.
        return new File(StorageDirs.getFilesDir(), "clip_temp" + fileName).getAbsolutePath();
    }

    /**
     * music must be non-null, since its URL is read directly. With no URL nothing is downloaded
     * and only a toast is shown, so the callback is never invoked.
     */
    public static synchronized void fetchClip(UgcMusic music, ClipCallback listener) {
        EditorSdkInit.initialize();
        if (!TextUtils.isEmpty(music.mPhotoUrl)) {
            downloadClip(music, listener);
        } else {
            ToastUtil.normal(R.string.downloading_ellipsis, new Object[0]);
        }
    }

    public static void downloadClip(UgcMusic music, ClipCallback listener) {
        String fileName = getPlayFileName(music);
        File playFile = new File(StorageDirs.getFilesDir(), fileName);
        if (playFile.exists()) {
            useCachedClip(playFile, music, fileName, listener);
        } else {
            DownloadTask.Builder builder = new DownloadTask.Builder(music.mPhotoUrl);
            builder.setResumable(true);
            builder.setDirectory(StorageDirs.getFilesDir().getAbsolutePath());
            builder.setFileName(fileName);
            // On completion, RingtoneDownloadListener hands the file to prepareClip under the same
            // fileName.
            DownloadManager.getInstance().addTask(builder, new RingtoneDownloadListener(listener, music, fileName));
        }
    }

    public static void exportClip(UgcMusic music, File source, File output, ClipCallback callback) {
        try {
            EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
            // The output keeps only the audio track, and noFastStart turns off the fast-start
            // layout option.
            options.discardVideoTrackInMediaFile = true;
            options.noFastStart = true;
            PriorityExportTask exportTask = new PriorityExportTask(
                    AppContext.getContext(),
                    EditorSdk2Utils.createProjectWithFile(source.getPath()),
                    output.getAbsolutePath(),
                    options,
                    1);
            exportTask.setExportEventListener(new ClipExportListener(callback, output, music));
            // Registered before run() so that cancelClip can find the task while it exports;
            // ClipExportListener removes it on any terminal event.
            registerExport(getClipKey(music), exportTask);
            exportTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onClipFailed();
            }
        }
    }

    public static void useCachedClip(File source, UgcMusic music, String name, ClipCallback listener) {
        File playFile = new File(getClipPath(name));
        if (playFile.exists()) {
            // A clip already exported under this name is returned at once, with no progress
            // events. listener must be non-null on this path.
            listener.onClipReady(playFile);
        } else {
            exportClip(music, source, playFile, listener);
        }
    }

    public static void registerExport(String url, PriorityExportTask exportTask) {
        activeExports.put(url, exportTask);
    }

    /**
     * 剪辑占比是总进度的 1/10
     */
    public static float computeProgress(boolean download, float progress) {
        // Example: halfway through the download gives 0.5 * 0.9 = 0.45; halfway through the export
        // gives 0.9 + 0.05 = 0.95.
        return download ? progress * 0.9f : 0.9f + progress * 0.1f;
    }
}
