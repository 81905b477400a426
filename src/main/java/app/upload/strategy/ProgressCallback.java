/*
 * Per-part progress listener for ChunkedUploader. It records this part's progress in partSizes,
 * forwards uploadedBytes() to progressHandler, and stores the handler's answer in the shared
 * cancelled flag.
 */
package app.upload.strategy;

import app.multipart.UploadProgressListener;

public class ProgressCallback implements UploadProgressListener {
    public final ChunkedUploader task;
    public final int partIndex;
    public final int totalCount;

    public ProgressCallback(ChunkedUploader task, int partIndex, int totalCount) {
        this.task = task;
        this.partIndex = partIndex;
        this.totalCount = totalCount;
    }

    @Override
    public boolean onProgress(int progress, int max, Object data) {
        if (task.cancelled) {
            return task.cancelled;
        }
        // set needs the slot at partIndex to exist already; SegmentStartHandler adds one zero per
        // part before that part's upload starts.
        task.partSizes.set(partIndex, progress);
        if (task.progressHandler != null) {
            task.cancelled = task.progressHandler.onProgress(task.uploadedBytes(), totalCount, data);
        }
        return task.cancelled;
    }
}
