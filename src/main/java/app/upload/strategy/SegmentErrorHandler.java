/*
 * Reports a failed segment flow, choosing between reportTranscodeSuccess and
 * reportTranscodeFailure by the uploader's cancelled flag. Both calls get the start time,
 * currentPart, partCount, total size, uploadedBytes() and the task, and the failure call also gets
 * the throwable.
 */
package app.upload.strategy;

import upload.logging.UploadEventLogger;

import io.reactivex.functions.Consumer;

public class SegmentErrorHandler implements Consumer<Throwable> {
    public final SegmentUploadFlow flow;

    public SegmentErrorHandler(SegmentUploadFlow flow) {
        this.flow = flow;
    }

    @Override
    public void accept(Throwable throwable) {
        ChunkedUploader chunkTask = flow.task;
        // cancelled is set by ProgressCallback from the progress handler's return value.
        if (chunkTask.cancelled) {
            UploadEventLogger.reportTranscodeSuccess(
                    chunkTask.startTimeMillis,
                    chunkTask.currentPart,
                    chunkTask.partCount,
                    flow.totalSize,
                    chunkTask.uploadedBytes(),
                    flow.params
            );
        } else {
            UploadEventLogger.reportTranscodeFailure(
                    chunkTask.startTimeMillis,
                    chunkTask.currentPart,
                    chunkTask.partCount,
                    flow.totalSize,
                    chunkTask.uploadedBytes(),
                    flow.params,
                    throwable
            );
        }
    }
}
