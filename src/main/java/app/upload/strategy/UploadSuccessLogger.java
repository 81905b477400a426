/*
 * Reports a successful final upload through reportCompletionSuccess. It passes the request host,
 * the URL-encoded full request URL, the raw response's request-send time, and the task's
 * sourcePath.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.network2.response.ApiResponse;
import upload.logging.UploadEventLogger;
import app.upload.media.UploadTask;
import app.util.UrlEncoder;

import io.reactivex.functions.Consumer;

public class UploadSuccessLogger implements Consumer<ApiResponse<UploadResponse>> {
    public final ChunkedUploader task;
    public final UploadTask params;

    public UploadSuccessLogger(ChunkedUploader task, UploadTask params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void accept(ApiResponse<UploadResponse> response) {
        String host = response.getRawResponse().request().url().host();
        String clientIp = UrlEncoder.encode(response.getRawResponse().request().url().url().toString());

        UploadEventLogger.reportCompletionSuccess(
                clientIp,
                host,
                response.getRawResponse().sentRequestAtMillis(),
                params.sourcePath
        );
    }
}
