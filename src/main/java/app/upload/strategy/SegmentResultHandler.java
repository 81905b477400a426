/*
 * Logs reportTranscodeComplete with the start time, total size, part count and task, but only when
 * the completion mapper emitted true. A false result, including the default for an empty flow,
 * logs nothing.
 */
package app.upload.strategy;

import upload.logging.UploadEventLogger;

import io.reactivex.functions.Consumer;

public class SegmentResultHandler implements Consumer<Boolean> {
    public final SegmentUploadFlow flow;

    public SegmentResultHandler(SegmentUploadFlow flow) {
        this.flow = flow;
    }

    @Override
    public void accept(Boolean success) {
        if (success) {
            ChunkedUploader chunkTask = flow.task;
            UploadEventLogger.reportTranscodeComplete(
                    chunkTask.startTimeMillis,
                    flow.totalSize,
                    chunkTask.partCount,
                    flow.params
            );
        }
    }
}
