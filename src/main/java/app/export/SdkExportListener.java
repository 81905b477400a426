/*
 * Receives SDK export callbacks for one PriorityExportTask and maps them onto EncodeManager. Every
 * terminal callback calls releaseTask, which drops the task from activeExports and releases it.
 * Segments encoded during the export are sent to UploadManager2 while the export is still running,
 * and this changes how onFinished places the result.
 */
package app.export;

import android.util.Log;

import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ExportedPipelineTempFilesState;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.player.pipeline.PipelineFileHelper;
import app.publish.pipeline.PublishUtils;
import app.publish.pipeline.UploadManager2;
import app.util.file.FileUtils2;

import java.io.File;

public class SdkExportListener implements ExportEventListenerV2 {
    public final EncodeManager manager;
    public final ExportJob job;
    public final String tempPath;
    public final File tempFile;
    public final File outputFile;
    public boolean hasSegments;
    /**
     * Set only when copying or moving the finished file throws, and passed into the error that
     * onError builds.
     */
    public String stackTrace;

    public SdkExportListener(EncodeManager manager, ExportJob job, String tempPath, File tempFile, File outputFile) {
        this.manager = manager;
        this.job = job;
        this.tempPath = tempPath;
        this.tempFile = tempFile;
        this.outputFile = outputFile;
    }

    @Override
    public void onCancelled(ExportTask exportTask) {
        manager.updateStatus(5, job);
        manager.jobs.remove(job.id);
        manager.releaseTask(exportTask, job);
    }

    @Override
    public void onError(ExportTask exportTask) {
        // Type and code stay 0 and the message null when there is no task or the task reports no
        // error.
        int errorType = 0;
        int errorCode = 0;
        String errorMessage = null;

        if (exportTask != null && exportTask.getError() != null) {
            errorType = exportTask.getError().type;
            errorCode = exportTask.getError().code;
            errorMessage = exportTask.getError().message;
        }

        job.error = PublishUtils.createErrorException(errorType, errorCode, errorMessage, stackTrace);
        manager.updateStatus(4, job);
        manager.releaseTask(exportTask, job);
    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
        try {
            // Segments were already handed to the uploader, so the temp file has to stay in place
            if (hasSegments) {
                FileUtils2.copyFile(tempFile, outputFile);
            } else {
                FileUtils2.moveFile(tempFile, outputFile);
            }
        } catch (Throwable e) {
            // The stack trace is saved first because onError reads it into the job's error.
            // Returning then skips status 3 and the removal from jobs.
            e.printStackTrace();
            stackTrace = Log.getStackTraceString(e);
            onError(exportTask);
            return;
        }

        manager.updateStatus(3, job);
        manager.jobs.remove(job.id);
        manager.releaseTask(exportTask, job);
    }

    @Override
    public void onProgress(ExportTask exportTask, double progress) {
        manager.updateProgress((float) progress, job);
    }

    @Override
    public void onSegmentEncoded(ExportTask exportTask, EncodedSegmentInfo segmentInfo) {
        // Every call sets the flag again; a single segment is enough to switch onFinished from
        // moving to copying.
        hasSegments = true;
        UploadManager2.getInstance().uploadSegment(job.id, tempPath, job.request.durationMs, job.outputPath, segmentInfo);
    }

    @Override
    public void onPipelineTemporaryFileParsed(ExportTask exportTask, ExportedPipelineTempFilesState state) {
        PipelineFileHelper.onTemporaryFileParsed(this, exportTask, state);
    }
}
