/*
 * Receives PassThroughExporter callbacks for one job and turns them into EncodeManager status and
 * progress updates. On finish it moves the temp output to the request's source title path. With
 * the fallback flag set and no temp file present, it moves the project's first track asset there
 * instead.
 */
package app.export;

import com.dalrario.bugly.Bugly;
import com.kwai.video.clipkit.ClipExportException;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.player.PassThroughExporter;
import app.publish.pipeline.PublishUtils;
import app.util.file.FileUtils2;

import java.io.File;

public class PassThroughExportListener implements PassThroughExporter.PassThroughListener {
    public final EncodeManager manager;
    public final ExportJob job;
    public final String tempPath;
    public final boolean useFallback;
    public final EditorSdk2.VideoEditorProject project;

    public PassThroughExportListener(EncodeManager encodeManager, ExportJob job, String tempPath, boolean useFallback, EditorSdk2.VideoEditorProject project) {
        this.manager = encodeManager;
        this.job = job;
        this.tempPath = tempPath;
        this.useFallback = useFallback;
        this.project = project;
    }

    @Override
    public void onFinished(String path) {
        try {
            File file = new File(tempPath);

            if (useFallback && !file.exists()) {
                // Fall back to the project's first track asset
                Bugly.postCaughtException(new Exception("failed to create export file"));
                // Moving the asset moves that source file itself. An empty trackAssets array
                // throws here and is turned into an error by the catch below.
                file = new File(project.trackAssets[0].assetPath);
            }

            File title = new File(job.request.sourceTitle);
            FileUtils2.moveFile(file, title);
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed move reports error type 1 and code 1 and returns before status 3 is set, so
            // the job stays in jobs.
            onError(new ClipExportException(1, 1, e.getMessage()));
            return;
        }

        manager.updateStatus(3, job);
        manager.jobs.remove(job.id);
    }

    @Override
    public void onCancelled() {
        manager.updateStatus(5, job);
        manager.jobs.remove(job.id);
    }

    @Override
    public void onProgress(double progress) {
        manager.updateProgress((float) progress, job);
    }

    @Override
    public void onError(ClipExportException e) {
        // The job is left in the manager's jobs map, so retryExport can resubmit it.
        job.error = PublishUtils.createErrorException(e.errorType, e.errorCode, e.getMessage(), null);
        manager.updateStatus(4, job);
    }
}
