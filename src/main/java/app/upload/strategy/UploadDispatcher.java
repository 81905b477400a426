/*
 * Runs an upload chosen by the task's mUploadType: 0 is a plain multipart upload, 1 a
 * FileUploadTask pipeline, and any other value a listener registered with UploadManager2. It
 * retries with one RetryWithDelay and writes that retry count onto the task on success or failure.
 * On a final error other than codes 9001 and 209 it falls back: a non-zero type is rewritten to 0
 * and the whole upload runs again, and a failed type 0 upload switches to chunkedUploader when
 * shouldChunk allows it. Each run removes the task's result from UploadManager2 when it ends.
 */
package app.upload.strategy;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.publish.upload.model.UploadResponse;
import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.router.RouterType;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.feed.response.AppConfig;
import app.publish.pipeline.UploadManager2;
import app.upload.media.RetryWithDelay;
import app.upload.media.UploadTask;
import app.upload.media.UploadTokenFetcher;
import app.upload.media.UploadUtils;
import app.upload.api.UploadApiFactory;
import upload.logging.PipelineUploadLogger;
import app.upload.params.UploadParams;
import app.network2.response.ApiResponse;
import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.network2.SchedulerPools;
import app.net.api.ApiClient;
import app.util.Holder;
import netinfo.NetworkUtils2;

import upload.impl.FileUploadTask;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class UploadDispatcher implements Uploader<UploadTask, UploadResponse> {

    public final ChunkedUploader chunkedUploader;

    public UploadDispatcher(ChunkedUploader chunkedUploader) {
        this.chunkedUploader = chunkedUploader;
    }

    @Override
    public Observable<ApiResponse<UploadResponse>> upload(UploadTask task, UploadProgressListener progressHandler) {
        // The same RetryWithDelay serves as the retry policy and as the source of the count read
        // by setErrorCode, so the Holder keeps one shared instance for both.
        final Holder<Object> ref = new Holder<>();
        ref.value = new RetryWithDelay();

        final Runnable setErrorCode = () -> {
            // For type 0 the retry count goes into task.errorCode, for other types into
            // task.retryCount. The type is read when the runnable runs, so after a fallback to 0
            // the count goes to errorCode.
            if (task.options.mUploadType == 0) {
                task.errorCode = ((RetryWithDelay) ref.value).getRetryCount();
            } else {
                task.retryCount = ((RetryWithDelay) ref.value).getRetryCount();
            }
        };

        return dispatchUpload(task, progressHandler).retryWhen((RetryWithDelay) ref.value).doOnNext(response ->
                setErrorCode.run()).onErrorResumeNext(throwable -> {
            setErrorCode.run();

            if (throwable instanceof KwaiException) {
                int code = ((KwaiException) throwable).getErrorCode();
                // These two codes end the upload with no fallback.
                if (code == 9001 || code == 209) {
                    return Observable.error(throwable);
                }
            }

            // Fall back to the plain file upload first, then to a chunked upload for large files.
            if (task.options.mUploadType != 0) {
                // Example: a type 1 upload that fails with another error is run again as type 0
                // with uploadTypeFallback set. The recursive call builds a fresh RetryWithDelay,
                // so the plain upload gets its own retry budget; if it fails too, it reaches the
                // chunked check below.
                task.options.mUploadType = 0;
                task.uploadTypeFallback = true;
                return upload(task, progressHandler);
            }

            final File video = new File(task.options.mFilePath);
            // Only a type 0 failure gets here, and the chunked upload runs once, outside the retry
            // policy above.
            if (shouldChunk(video.length())) {
                return chunkedUploader.upload(task, progressHandler);
            }

            return Observable.error(throwable);
        }).doFinally(() -> UploadManager2.getInstance().removeResult(task.taskId));
    }

    /**
     * Chunking needs the segment switch on and a length above the threshold. It is then chosen
     * whenever Wi-Fi is not connected, and on Wi-Fi only when isDataNetworkSegmentOn is true. With
     * a threshold of 1000, a length of 5000 on Wi-Fi with that flag off is not chunked.
     */
    public static boolean shouldChunk(long length) {
        if (!AppConfigStore.isSegmentOn()) {
            return false;
        }

        // A length equal to the threshold is not chunked.
        if (length <= AppConfigStore.getPartFileUploadThreshold()) {
            return false;
        }

        return !NetworkUtils2.isWifiConnected() || AppConfigStore.isDataNetworkSegmentOn();
    }

    public final Observable<ApiResponse<UploadResponse>> dispatchUpload(UploadTask task, UploadProgressListener progressCallback) {
        int type = task.options.mUploadType;
        if (type == 0) {
            return uploadFile(task, progressCallback);
        } else if (type == 1) {
            return uploadViaKsUploader(task, progressCallback);
        } else {
            return uploadViaSession(task, progressCallback);
        }
    }

    public final Observable<ApiResponse<UploadResponse>> uploadViaKsUploader(UploadTask task, UploadProgressListener progressCallback) {
        // Observable.create runs once per subscription, so every retry builds a new FileUploadTask
        // and starts a new upload of the file under the task id.
        final Observable<String> ksUploadToken = Observable.create(emitter -> {
            FileUploadTask ksUploader = new FileUploadTask(AppContext.getContext(),
                    new UploadTokenFetcher(task.sourcePath, false));

            AppConfig.RickonConfig config = AppConfigStore.getRickonConfig();
            // The stored config is applied only when it is present and non-empty.
            if (config != null && !TextUtils.isEmpty(config.mConfig)) {
                ksUploader.setConfig(config.mConfig);
            }

            // The listener is given the FileUploadTask so it can release it after onClose.
            ksUploader.setEventListener(new KsUploadListenerWithRelease(
                    this, progressCallback, task, emitter, ksUploader
            ));

            ksUploader.uploadFile(task.options.mFilePath, String.valueOf(task.taskId), false);
        });

        // Each token from onClose triggers a publishPipeline request; its duration is logged on
        // the async scheduler, together with the error on failure.
        return ksUploadToken.flatMap(uploadToken -> {
            // The host is read from the API router when the token arrives and is used only in the
            // log.
            final String host = Uri.parse(ApiClient.getRouter().getHost(RouterType.API)).getHost();
            final long start = System.currentTimeMillis();
            final String key = UploadUtils.buildUploadKey(task);
            return UploadApiFactory.getUploadApi().publishPipeline(UploadParams.buildParams(task), uploadToken, key)
                    .doOnNext(response -> {
                        long spent = System.currentTimeMillis() - start;
                        SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() ->
                                PipelineUploadLogger.reportPublishFile(task, host, spent, true, null));
                    }).doOnError(error -> {
                        long spent = System.currentTimeMillis() - start;
                        SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() ->
                                PipelineUploadLogger.reportPublishFile(task, host, spent, false, error));
                    });
        });
    }

    public final Observable<ApiResponse<UploadResponse>> uploadViaSession(UploadTask task, UploadProgressListener progressCallback) {
        final Observable<String> ksUploadToken = Observable.create(emitter -> {
            // Only a listener is registered here; the stream emits when that listener's onClose is
            // called for this task id.
            UploadManager2.getInstance().addEventListener(
                    task.taskId,
                    new KsUploadListener(this, progressCallback, task, emitter)
            );
        });

        // From here on the flow matches uploadViaKsUploader: publish with the token, then log the
        // timing.
        return ksUploadToken.flatMap(uploadToken -> {
            final String host = Uri.parse(ApiClient.getRouter().getHost(RouterType.API)).getHost();
            final long start = System.currentTimeMillis();
            final String key = UploadUtils.buildUploadKey(task);
            return UploadApiFactory.getUploadApi().publishPipeline(UploadParams.buildParams(task), uploadToken, key)
                    .doOnNext(response -> {
                        long spent = System.currentTimeMillis() - start;
                        SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() ->
                                PipelineUploadLogger.reportPublishFile(task, host, spent, true, null));
                    }).doOnError(error -> {
                        long spent = System.currentTimeMillis() - start;
                        SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() ->
                                PipelineUploadLogger.reportPublishFile(task, host, spent, false, error));
                    });
        });
    }

    public final Observable<ApiResponse<UploadResponse>> uploadFile(UploadTask task, UploadProgressListener handler) {
        // Sends the parameters, the file as part "file" with progress reporting, and the upload
        // key in one request, observed on the main scheduler.
        return UploadApiFactory.getUploadApi().uploadVideo(
                MultipartUtils.createTextParts(UploadParams.buildParams(task)),
                MultipartUtils.createFilePartDetectType("file", new File(task.options.mFilePath), handler),
                UploadUtils.buildUploadKey(task)
        ).observeOn(SchedulerPools.MAIN_SCHEDULER);
    }
}
