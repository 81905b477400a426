/*
 * Appends a zero progress slot to partSizes for each part index before flatMap starts that part,
 * so ProgressCallback can set it.
 */
package app.upload.strategy;

import io.reactivex.functions.Consumer;

public class SegmentStartHandler implements Consumer<Integer> {
    public final SegmentUploadFlow flow;

    public SegmentStartHandler(SegmentUploadFlow flow) {
        this.flow = flow;
    }

    @Override
    public void accept(Integer partIndex) {
        flow.task.partSizes.add(0);
    }
}
