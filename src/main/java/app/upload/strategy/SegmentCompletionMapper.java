/*
 * Turns the buffered part results into true only when their count equals partCount and
 * uploadStarted is still set. For example, 3 results out of 4 parts gives false.
 */
package app.upload.strategy;

import app.feed.response.EmptyResult;

import io.reactivex.functions.Function;

import java.util.List;

public class SegmentCompletionMapper implements Function<List<EmptyResult>, Boolean> {
    public final SegmentUploadFlow flow;

    public SegmentCompletionMapper(SegmentUploadFlow flow) {
        this.flow = flow;
    }

    @Override
    public Boolean apply(List<EmptyResult> results) {
        return results.size() == flow.task.partCount && flow.task.uploadStarted;
    }
}
