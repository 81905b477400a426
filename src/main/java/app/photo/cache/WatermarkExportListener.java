/*
 * Receives the events of one export started by PhotoDownloadManager.addWatermark, which blocks on
 * the latch until this listener counts it down. Cancel and error count down at once. Finish first
 * swaps the watermarked output into the source path on the IO executor and counts down afterwards.
 * Progress is posted as VideoPlayInfo events held at 99; the value 100 is posted only after a
 * successful swap.
 */
package app.photo.cache;

import com.dalrario.kwik.model.Video;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.profile.model.VideoPlayInfo;
import io.reactivex.ObservableEmitter;
import org.greenrobot.eventbus.EventBus;
import app.util.ThreadPools;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public final class WatermarkExportListener implements ExportEventListener {
    public final File sourceFile;
    public final File targetFile;
    public final Video video;
    public final long startTime;
    public final CountDownLatch latch;
    /**
     * Set once the emitter is disposed, and never cleared.
     */
    public boolean cancelled;
    public final ObservableEmitter emitter;

    public WatermarkExportListener(final File sourceFile, final File targetFile, final Video video,
                                   final long startTime, final CountDownLatch latch, final ObservableEmitter emitter) {
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.video = video;
        this.startTime = startTime;
        this.latch = latch;
        this.emitter = emitter;
    }

    @Override
    public void onCancelled(final ExportTask exportTask) {
        latch.countDown();
    }

    @Override
    public void onError(final ExportTask exportTask) {
        latch.countDown();
    }

    @Override
    public void onFinished(final ExportTask exportTask, final EditorSdk2.RenderRange[] skipped) {
        // The latch is counted down inside this task, so addWatermark returns only after the swap
        // or its rollback.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            final File backup = new File(this.sourceFile.getPath() + ".bak");
            boolean replaced = false;
            try {
                // Replaces the source file with the watermarked output. If the move fails, the
                // original is restored, no finished progress is posted, and the countdown follows.
                if (!this.sourceFile.renameTo(backup)) {
                    throw new IOException("Could not set aside " + this.sourceFile);
                }
                if (!FileUtils2.moveFile(this.targetFile, this.sourceFile)) {
                    throw new IOException("Could not move " + this.targetFile);
                }
                replaced = true;
                FileUtils2.delete(backup);
            } catch (final Exception e) {
                e.printStackTrace();
                if (!replaced && backup.exists()) {
                    this.sourceFile.delete();
                    backup.renameTo(this.sourceFile);
                }
            }
            if (replaced) {
                EventBus.getDefault().post(new VideoPlayInfo(this.video, 100, this.startTime));
            }
            latch.countDown();
        });
    }

    @Override
    public void onProgress(final ExportTask exportTask, final double progress) {
        // A null emitter, as passed by DownloadTaskListener and startDownloadRequest, never sets
        // cancelled.
        if (emitter != null && emitter.isDisposed()) {
            cancelled = true;
        }
        if (cancelled) {
            // After cancellation, the export is stopped only when the video is in neither the
            // waiting nor the downloading list. A queued video keeps its export running, but with
            // no progress events.
            if (!PhotoDownloadManager.hasQueuedVideo(video)) {
                if (exportTask != null) {
                    exportTask.cancel();
                }
            }
        } else {
            // Example: progress 0.456 posts 45, and 1.0 would give 100 but posts 99.
            final int progressInt = (int)(progress * 100.00D);
            EventBus.getDefault().post(new VideoPlayInfo(this.video,
                progressInt >= 100 ? 99 : progressInt, this.startTime));
        }
    }
}
