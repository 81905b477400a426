/*
 * Runs all parts of a segmented upload after the init response and reduces them to one Boolean.
 * partCount is read from the uploader when apply runs, so SegmentInitHandler must already have set
 * it.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;

import app.upload.media.UploadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SegmentUploadFlow implements Function<SegmentUploadResponse, ObservableSource<Boolean>> {
    public final ChunkedUploader task;
    public final int totalSize;
    public final UploadTask params;

    public SegmentUploadFlow(ChunkedUploader task, int totalSize, UploadTask params) {
        this.task = task;
        this.totalSize = totalSize;
        this.params = params;
    }

    /**
     * The order of the chain matters. The start handler adds a progress slot before each part
     * uploads, and flatMap may run parts concurrently. The first doOnError clears uploadStarted,
     * and buffer(partCount) gathers all results into one list for the completion check.
     * defaultIfEmpty(false) emits false when no list is produced.
     */
    @Override
    public ObservableSource<Boolean> apply(SegmentUploadResponse response) {
        // 开始上传
        return Observable.range(0, task.partCount)
                .doOnNext(new SegmentStartHandler(this))
                .flatMap(new SegmentPartMapper(this, response))
                .doOnError(new UploadCancelHandler(this))
                .buffer(task.partCount)
                .map(new SegmentCompletionMapper(this))
                .doOnNext(new SegmentResultHandler(this))
                .doOnError(new SegmentErrorHandler(this))
                .defaultIfEmpty(false);
    }
}
