/*
 * Decorates another Uploader. It first uploads the task's cover image with RetryWithDelay and logs
 * the outcome. It then stores the returned cover key in task.message and only then runs the
 * delegate's upload with the same task and progress callback. The delegate sees the cover key
 * because the assignment happens before its upload is called.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.CoverUploadResponse;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.upload.media.RetryWithDelay;
import app.upload.media.UploadTask;
import app.upload.api.UploadApiFactory;
import upload.logging.CoverUploadLogger;
import app.network2.response.ApiResponse;
import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.core.retrofit.rx.RxConsumers;
import app.network2.SchedulerPools;
import app.util.UrlEncoder;

import io.reactivex.Observable;

import java.io.File;

import retrofit2.HttpException;
import retrofit2.Response;

public class CoverUploader implements Uploader<UploadTask, UploadResponse> {

    public final Uploader delegate;

    public CoverUploader(Uploader delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<ApiResponse<UploadResponse>> upload(UploadTask task, UploadProgressListener progressCallback) {
        // The start event is logged when upload is called, not when the stream is subscribed.
        CoverUploadLogger.reportCoverUploadStart(task);

        return uploadCover(task).doOnNext(RxConsumers.wrap(
                response -> CoverUploadLogger.reportCoverUploadSuccess(
                        response.getRawResponse().request().url().host(), UrlEncoder.encode(
                                response.getRawResponse().request().url().url().toString()),
                        response.getRawResponse().sentRequestAtMillis(), task)))
                .doOnError(RxConsumers.wrap(e -> {
                    // Only HTTP failures are logged, because the report is built from the raw HTTP
                    // response; other errors pass through unreported.
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        Response<?> response = exception.response();
                        CoverUploadLogger.reportCoverUploadFailure(
                                response.raw().request().url().host(), UrlEncoder.encode(response.raw()
                                        .request().url().url().toString()), response.raw().sentRequestAtMillis(), task, e
                        );
                    }
                })).flatMap(response -> {
                    // The loggers sit before this flatMap, so failures of the delegate are not
                    // logged as cover failures.
                    task.message = response.getData().mCoverKey;
                    return delegate.upload(task, progressCallback);
                });
    }

    public final Observable<ApiResponse<CoverUploadResponse>> uploadCover(final UploadTask task) {
        // The retry wraps only the cover request, so the success and failure logs see just the
        // final attempt.
        return UploadApiFactory.getUploadApi().uploadCover(
                MultipartUtils.createFilePartWithDefaultType("cover", new File(task.options.mCoverFilePath)))
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .retryWhen(new RetryWithDelay());
    }
}
