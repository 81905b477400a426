/*
 * Stores the part count and file key from the init response on the uploader. SegmentUploadFlow
 * reads partCount afterward, so this must run first.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;

import io.reactivex.functions.Consumer;

public class SegmentInitHandler implements Consumer<SegmentUploadResponse> {
    public final ChunkedUploader task;
    public final int fileSize;

    public SegmentInitHandler(ChunkedUploader task, int fileSize) {
        this.task = task;
        this.fileSize = fileSize;
    }

    @Override
    public void accept(SegmentUploadResponse response) {
        // Rounds up: a 10,000-byte file with 4,000-byte parts gives ceil(2.5) = 3 parts.
        task.partCount = (int) Math.ceil(fileSize * 1.0D / response.mPartSize);
        task.fileKey = response.mFileKey;
    }
}
