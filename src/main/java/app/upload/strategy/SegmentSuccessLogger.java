/*
 * Reports a successful segment request through reportChunkSuccess. It passes the raw response's
 * request-send time, the host, the URL-encoded full request URL, the task, and the start and end
 * times fixed when the logger was built.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;

import app.network2.response.ApiResponse;
import upload.logging.UploadEventLogger;
import app.upload.media.UploadTask;
import app.util.UrlEncoder;

import io.reactivex.functions.Consumer;

public class SegmentSuccessLogger implements Consumer<ApiResponse<SegmentUploadResponse>> {
    public final ChunkedUploader task;
    public final long startTime;
    public final UploadTask params;
    /**
     * The constructor takes params before endTime, the reverse of PartSuccessLogger and
     * SegmentErrorLogger, so argument order matters at call sites.
     */
    public final long endTime;

    public SegmentSuccessLogger(ChunkedUploader task, long startTime, UploadTask params, long endTime) {
        this.task = task;
        this.startTime = startTime;
        this.params = params;
        this.endTime = endTime;
    }

    @Override
    public void accept(ApiResponse<SegmentUploadResponse> response) {
        String host = response.getRawResponse().request().url().host();
        String clientIp = UrlEncoder.encode(response.getRawResponse().request().url().url().toString());

        UploadEventLogger.reportChunkSuccess(
                response.getRawResponse().sentRequestAtMillis(),
                startTime,
                clientIp,
                host,
                params,
                endTime
        );
    }
}
