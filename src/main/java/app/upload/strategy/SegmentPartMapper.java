/*
 * Maps a part index to its upload request, computing the byte offset and length and attaching a
 * ProgressCallback for that index. ResponseMapper then unwraps the ApiResponse into its
 * EmptyResult.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;

import app.feed.response.EmptyResult;
import app.network.ResponseMapper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SegmentPartMapper implements Function<Integer, ObservableSource<EmptyResult>> {
    public final SegmentUploadFlow flow;
    public final SegmentUploadResponse response;

    public SegmentPartMapper(SegmentUploadFlow flow, SegmentUploadResponse response) {
        this.flow = flow;
        this.response = response;
    }

    @Override
    public ObservableSource<EmptyResult> apply(Integer partIndex) {
        // Example with mPartSize 4,000 and totalSize 10,000: index 2 starts at offset 8,000, and
        // as the last part its size is min(2,000, 4,000) = 2,000. Earlier parts send the full
        // 4,000.
        int offset = partIndex * response.mPartSize;
        long partSize = response.mPartSize;
        // 最后一个分片只上传剩余部分
        if (partIndex == flow.task.partCount - 1) {
            partSize = Math.min(flow.totalSize - offset, response.mPartSize);
        }
        return ChunkedUploader.uploadPartOf(
                flow.task,
                flow.params,
                partIndex,
                response.mFileKey,
                offset,
                partSize,
                flow.task.createProgressCallback(partIndex, flow.totalSize)
        ).map(new ResponseMapper<>());
    }
}
