/*
 * On a part error, clears uploadStarted, which SegmentCompletionMapper requires to still be true
 * before it reports success.
 */
package app.upload.strategy;

import io.reactivex.functions.Consumer;

public class UploadCancelHandler implements Consumer<Throwable> {
    public final SegmentUploadFlow flow;

    public UploadCancelHandler(SegmentUploadFlow flow) {
        this.flow = flow;
    }

    @Override
    public void accept(Throwable throwable) {
        flow.task.uploadStarted = false;
    }
}
