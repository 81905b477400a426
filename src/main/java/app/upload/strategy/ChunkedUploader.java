/*
 * Uploads a file in segments. initUpload times a CRC32 of the whole file and asks the server for a
 * segment key with the file length and checksum. It then hands the mapped response to
 * SegmentUploadFlow, which yields a Boolean. upload turns true into the publish request of
 * completeUpload, and false into an error chosen by the cancelled flag. uploadPart sends one part
 * under its own retry policy, and its final error feeds a failure counter and a report sized from
 * partSizes. The public fields are mutable state shared with helper objects that receive this
 * uploader.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.exception.SegmentUploadFailedException;
import com.dalrario.kwik.publish.upload.exception.UserCancelledException;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.bridge.AppConfigStore;
import app.feed.response.EmptyResult;
import app.core.main.net.info.ErrorInfoHelper;
import app.upload.media.UploadTask;
import app.upload.media.UploadUtils;
import app.upload.api.UploadApiFactory;
import upload.logging.UploadEventLogger;
import app.upload.params.UploadParams;
import app.network2.response.ApiResponse;
import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.network.ResponseMapper;
import app.core.retrofit.rx.RxConsumers;
import app.network2.SchedulerPools;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.MultipartBody;

import retrofit2.HttpException;

public final class ChunkedUploader implements Uploader<UploadTask, UploadResponse> {

    public UploadProgressListener progressHandler;
    /**
     * Set to the wall-clock time at the start of each initUpload call.
     */
    public long startTimeMillis;

    /**
     * Read by upload to choose UserCancelledException over SegmentUploadFailedException when the
     * segment flow yields false. Also read by reportPartError to choose which report is sent.
     */
    public boolean cancelled;
    /**
     * Set to true by initUpload before the file is read.
     */
    public boolean uploadStarted;

    /**
     * Sent as the fileKey field by completeUpload, so it must hold the segment key before the
     * segment flow emits true.
     */
    public String fileKey;
    public int currentPart;
    public int partCount;

    /**
     * Summed by uploadedBytes when a part error is reported.
     */
    public final List<Integer> partSizes = new ArrayList<>();

    public ChunkedUploader(UploadProgressListener handler) {
        this.progressHandler = handler;
    }

    /**
     * Static entry that forwards to uploadPart on the given uploader; the result is a raw
     * Observable, so callers lose the ApiResponse type.
     */
    public static Observable uploadPartOf(ChunkedUploader uploader, UploadTask task, int index, String key,
            int count, long size, UploadProgressListener listener) {
        return uploader.uploadPart(task, index, key, count, size, listener);
    }

    @Override
    public Observable<ApiResponse<UploadResponse>> upload(final UploadTask task, UploadProgressListener hook) {
        // The task is marked finished as soon as upload is called, before subscription and
        // whatever the outcome.
        task.finished = true;
        return initUpload(task).flatMap(success ->
                success ? completeUpload(task) : !cancelled ?
                        Observable.error(new SegmentUploadFailedException()) :
                        Observable.error(new UserCancelledException()));
    }

    public final Observable<Boolean> initUpload(UploadTask task) {
        startTimeMillis = System.currentTimeMillis();
        uploadStarted = true;

        final long start = System.currentTimeMillis();
        // The length is cast to int, and a missing file gives 0.
        final int total = (int) new File(task.options.mFilePath).length();
        // The CRC is computed on the calling thread before any request is made; a read failure
        // gives -1, which is then sent as the checksum.
        final long checksum = computeCrc32(task.options.mFilePath);
        // spent covers only the CRC pass; both it and start are handed to the loggers.
        final long spent = System.currentTimeMillis() - start;
        // Both loggers sit before ResponseMapper, so they see the value as the request returned
        // it; SegmentInitHandler and SegmentUploadFlow work on the mapped value.
        return UploadApiFactory.getUploadApi().requestSegmentKey(total, checksum)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnError(RxConsumers.wrap(new SegmentErrorLogger(this, start, spent, task)))
                .doOnNext(RxConsumers.wrap(new SegmentSuccessLogger(this, spent, task, start)))
                .map(new ResponseMapper<>())
                .doOnNext(new SegmentInitHandler(this, total))
                .flatMap(new SegmentUploadFlow(this, total, task));
    }

    public final Observable<ApiResponse<UploadResponse>> completeUpload(UploadTask task) {
        // buildParams returns a read-only view, so it is copied before the file fields are added.
        final Map<String, String> fields = new HashMap<>(UploadParams.buildParams(task));
        // These puts run after the copy, so they replace any fileType or fileKey already present
        // in the built parameters.
        fields.put("fileType", "normal");
        fields.put("fileKey", fileKey);

        final long start = System.currentTimeMillis();
        // Unlike uploadPart, this publish request has no retry, so a single failure reaches the
        // caller of upload.
        return UploadApiFactory.getPartApi().publishPart(fields, UploadUtils.buildUploadKey(task))
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnNext(RxConsumers.wrap(new UploadSuccessLogger(this, task)))
                .doOnError(new UploadErrorLogger(this, start, task));
    }

    public final Observable<ApiResponse<EmptyResult>> uploadPart(
            UploadTask task, int index, String key, int count, long size, UploadProgressListener d) {
        final long start = System.currentTimeMillis();
        final Map<String, String> input = new HashMap<>();
        input.put("fileKey", key);
        input.put("partIndex", String.valueOf(index));

        final File source = new File(task.options.mFilePath);
        // total is the length of the whole file, not of the part; it is passed only to the
        // loggers.
        final long total = source.length();
        // The part body is built from the whole source file together with count and size, which
        // are passed to MultipartUtils unchanged.
        final MultipartBody.Part part = MultipartUtils.createFilePart(
                "partFile", source, count, size, d, MultipartUtils.FORM_DATA_TYPE);

        // retryWhen sits before both doOnError calls, so the failure counter and the report see
        // only the last error: the one left after the retry budget runs out, or after a 209 stops
        // retries. Each call builds a new PartRetryWithDelay, so each part gets its own retry
        // count.
        return UploadApiFactory.getPartApi().uploadPart(MultipartUtils.createTextParts(input), part)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .retryWhen(new PartRetryWithDelay())
                .doOnNext(RxConsumers.wrap(new PartSuccessLogger(this, total, start, task)))
                .doOnError(new FailureCounter(this))
                .doOnError(reportPartError(total, start, size, task));
    }

    /**
     * Streams the file through CRC32 in 4096-byte blocks. A real CRC32 value lies between 0 and
     * 2^32-1, so the -1 returned on an IOException cannot be mistaken for a checksum.
     */
    public static long computeCrc32(String path) {
        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(path));

            final CRC32 crc = new CRC32();
            final byte[] data = new byte[4096];
            int nread = -1;
            while ((nread = input.read(data)) != -1) {
                crc.update(data, 0, nread);
            }
            return crc.getValue();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // A close failure is only printed and does not change the returned value.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class. Each instance reads its retry limit and delay from AppConfigStore when it is
     * built and keeps its own count.
     */
    public class PartRetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        public final int maxRetries = AppConfigStore.getPartFileUploadTimes();

        public final int retryDelaySeconds = AppConfigStore.getPartFileUploadInterval();

        public int retryCount;

        @Override
        public Observable<?> apply(Observable<? extends Throwable> source) {
            return source.flatMap(throwable -> {
                // A response with result code 209 is not retried.
                if (throwable instanceof HttpException) {
                    HttpException exp = (HttpException) throwable;
                    if (exp.response() != null && exp.response().body() instanceof ApiResponse) {
                        ApiResponse<?> result = (ApiResponse<?>) exp.response().body();
                        if (result.getErrorCode() == 209) {
                            return Observable.error(throwable);
                        }
                    }
                }

                // retryCount grows on every error that is not a 209. With maxRetries 2, the first
                // and second errors each wait retryDelaySeconds and resubscribe when the timer
                // emits, and the third error is passed on. A maxRetries of 0 or less passes the
                // first error on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelaySeconds, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            });
        }
    }

    /**
     * Builds the consumer that reports a failed part. When cancelled is set the error goes to the
     * success report; otherwise the failure report also receives the error. The byte figure is
     * uploadedBytes() times size, computed as a long: with parts of 100 and 200 and a size of 4 it
     * is 1200.
     */
    public final Consumer<Throwable> reportPartError(long total, long start, long size, UploadTask task) {
        return RxConsumers.wrap(error -> {
            final String code = ErrorInfoHelper.getErrorCode(error);
            final String logId = ErrorInfoHelper.getHost(error);
            if (cancelled) {
                UploadEventLogger.reportExportSuccess(logId, code, total, uploadedBytes() * size, start, task);
            } else {
                UploadEventLogger.reportExportFailure(logId, code, total, uploadedBytes() * size, start, task, error);
            }
        });
    }

    /**
     * before and total go unchanged to a ProgressCallback bound to this uploader.
     */
    public UploadProgressListener createProgressCallback(int before, int total) {
        return new ProgressCallback(this, before, total);
    }

    /**
     * Sums partSizes, and an empty list gives 0. The sum is an int.
     */
    public int uploadedBytes() {
        int uploaded = 0;
        final int n = partSizes.size();
        for (int i = 0; i < n; ++i) {
            uploaded += partSizes.get(i);
        }
        return uploaded;
    }
}
