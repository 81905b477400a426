/*
 * Common contract of the upload strategies: a request and a progress listener go in, and a stream
 * of ApiResponse comes out.
 */
package app.upload.strategy;

import app.network2.response.ApiResponse;
import app.multipart.UploadProgressListener;

import io.reactivex.Observable;

public interface Uploader<REQUEST, RESPONSE> {

    Observable<ApiResponse<RESPONSE>> upload(REQUEST request, UploadProgressListener handler);
}
