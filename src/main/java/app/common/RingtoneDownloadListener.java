/*
 * Relays DownloadManager events for a music source download to a ClipCallback and, on success,
 * starts the clip export. Every handler except onError first calls the LowStorageListener base.
 * Completion with a file, cancel and error each stop the task by id. Failures are posted to the UI
 * thread, while the success path calls MusicClipManager.prepareClip directly on the calling
 * thread.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.model.UgcMusic;

import app.download.notify.LowStorageListener;
import app.util.HandlerUtils;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

import java.io.File;
import java.io.IOException;

public final class RingtoneDownloadListener extends LowStorageListener {
    public final MusicClipManager.ClipCallback listener;
    public final UgcMusic music;
    public final String fileName;

    public RingtoneDownloadListener(MusicClipManager.ClipCallback listener, UgcMusic music, String fileName) {
        this.listener = listener;
        this.music = music;
        this.fileName = fileName;
    }

    @Override
    public void onComplete(DownloadTask task) throws IOException {
        super.onComplete(task);
        String filePath = task.getFilePath();
        // A completed task with no path, or whose file is missing, counts as a failure.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            HandlerUtils.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onClipFailed();
                }
            });
        } else {
            // prepareClip continues under the same fileName, so the exported clip is saved as
            // clip_temp<fileName>.
            MusicClipManager.prepareClip(new File(task.getFilePath()), music, fileName, listener);
            DownloadManager.getInstance().stopTask(task.getId());
        }
    }

    @Override
    public void onPause(DownloadTask task) {
        super.onPause(task);
        if (listener != null) {
            Log.i("ringtone", "callback-Cancel" + fileName);
            // A paused download is reported to the caller as a cancel.
            listener.onCancel();
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
        super.onCancel(task);
        if (listener != null) {
            listener.onCancel();
        }
        DownloadManager.getInstance().stopTask(task.getId());
    }

    @Override
    public void onError(final DownloadTask task, Throwable error) {
        HandlerUtils.runOnUiThread(() -> {
            if (listener != null) {
                listener.onClipFailed();
            }
        });
        DownloadManager.getInstance().stopTask(task.getId());
    }

    @Override
    public void onProgress(DownloadTask task, int currentSize, int totalSize) {
        super.onProgress(task, currentSize, totalSize);
        if (listener != null) {
            // Example: 300 of 1000 bytes gives 0.3 * 0.9 = 0.27 overall. Because the division is
            // in float, a zero totalSize yields NaN or infinity rather than an exception.
            listener.onProgress(MusicClipManager.scaleProgress(true, (float) currentSize / totalSize));
        }
    }
}
