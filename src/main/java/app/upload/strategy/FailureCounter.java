/*
 * On any error, increments the uploader's currentPart counter, which SegmentErrorHandler later
 * passes to its report calls.
 */
package app.upload.strategy;

import io.reactivex.functions.Consumer;

public class FailureCounter implements Consumer<Throwable> {
    public final ChunkedUploader task;

    public FailureCounter(ChunkedUploader task) {
        this.task = task;
    }

    @Override
    public void accept(Throwable throwable) {
        task.currentPart++;
    }
}
