/*
 * Builds a PublishTask from a request, attaching a transcode stage only when the request has an
 * encode result and an upload stage only when it has an upload source, so either stage may stay
 * null.
 */
package app.publish.pipeline;

import app.export.ExportJob;
import app.upload.media.UploadParams;
import app.upload.media.UploadTask;

public final class PublishTaskFactory {

    public static PublishTask create(PublishTask2 request) {

        PublishTask task = new PublishTask(request);

        if (request.encodeResult != null) {
            task.transcodeStage = new ExportJob(
                    task.taskId,
                    task.taskKey,
                    request.encodeResult
            );
        }

        if (request.uploadSource != null) {
            task.uploadStage = new UploadTask(
                    task.taskId,
                    task.taskKey,
                    request.uploadSource
            );
        }

        return task;
    }

    /**
     * Mutates and returns the same task, replacing any existing upload stage.
     */
    public static PublishTask attachUpload(PublishTask src, UploadParams options) {
        src.uploadStage = new UploadTask(src.taskId, src.taskKey, options);
        return src;
    }
}
