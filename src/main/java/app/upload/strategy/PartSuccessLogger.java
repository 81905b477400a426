/*
 * Logs a part upload's response. It takes the host and the URL-encoded full request URL from the
 * raw response's request, and passes them to reportExportStart with the times and task given at
 * construction.
 */
package app.upload.strategy;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;
import upload.logging.UploadEventLogger;
import app.upload.media.UploadTask;
import app.util.UrlEncoder;

import io.reactivex.functions.Consumer;

public class PartSuccessLogger implements Consumer<ApiResponse<EmptyResult>> {
    public final ChunkedUploader task;
    /**
     * startTime and endTime are fixed when the logger is built, so they do not reflect when the
     * response arrived.
     */
    public final long startTime;
    public final long endTime;
    public final UploadTask params;

    public PartSuccessLogger(ChunkedUploader task, long startTime, long endTime, UploadTask params) {
        this.task = task;
        this.startTime = startTime;
        this.endTime = endTime;
        this.params = params;
    }

    @Override
    public void accept(ApiResponse<EmptyResult> response) {
        String host = response.getRawResponse().request().url().host();
        // clientIp holds the URL-encoded full request URL taken from the raw response.
        String clientIp = UrlEncoder.encode(response.getRawResponse().request().url().url().toString());

        UploadEventLogger.reportExportStart(
                clientIp,
                host,
                startTime,
                endTime,
                params
        );
    }
}
