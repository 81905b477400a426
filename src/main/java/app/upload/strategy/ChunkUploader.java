/*
 * Uploads the task's file through a token request followed by multipart part requests, and merges
 * per-part progress into one listener. upload asks for a token sized to the path count.
 * uploadSegments then sends each path with the buildParams fields plus token, index and count.
 * Each part's listener stores its progress in progressMap and reports the sum. The shared finished
 * flag, once the outer listener returns true, makes every part listener return true without
 * recording more.
 */
package app.upload.strategy;

import android.util.SparseArray;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.network2.response.ApiResponse;
import app.upload.api.UploadApiFactory;
import app.upload.media.UploadTask;
import app.upload.params.UploadParams;
import app.upload.response.TokenResponse;
import app.util.CollectionUtils;
import app.upload.media.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChunkUploader implements Uploader<UploadTask, UploadResponse> {
    /**
     * Maps each 1-based part index to that part's latest progress. The map is a raw type, so
     * getTotalProgress reads the values back with an Integer cast.
     */
    public final SparseArray progressMap = new SparseArray();
    /**
     * Set from the outer listener's return value and never cleared here, so a single true stops
     * all later progress reporting for this uploader.
     */
    public boolean finished;

    /**
     * 开始上传
     */
    @Override
    public Observable<ApiResponse<UploadResponse>> upload(final UploadTask task, final UploadProgressListener listener) {
        // Always a one-element list, so the token is requested for a count of 1 and uploadSegments
        // sends a single part with index 1 and count 1.
        final List<String> filePaths = Arrays.asList(task.options.mFilePath);
        // lastOrError keeps only the final part response and turns an empty result into an error.
        // cache lets several subscribers share one upload and replay its outcome, instead of each
        // subscription starting a new upload.
        return UploadApiFactory.getUploadApi().getPicToken(filePaths.size()).map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .flatMap(new Function<TokenResponse, Observable<ApiResponse<UploadResponse>>>() {
                    @Override
                    public Observable<ApiResponse<UploadResponse>> apply(TokenResponse response) {
                        return uploadSegments(task, response.mKey, filePaths, listener);
                    }
                }).lastOrError().toObservable().cache();
    }

    public Observable<ApiResponse<UploadResponse>> uploadSegments(final UploadTask task,
                                                                  final String key,
                                                                  final List<String> parts,
                                                                  final UploadProgressListener listener) {
        return Observable.range(0, parts.size()).flatMap(new Function<Integer, Observable<ApiResponse<UploadResponse>>>() {
            @Override
            public Observable<ApiResponse<UploadResponse>> apply(Integer partIndex) {
                File part = new File(parts.get(partIndex));
                // Recomputed for every part from the file lengths on disk, and passed to the outer
                // listener as its maximum.
                int total = getTotalLength(parts);
                // The index sent to the server is 1-based: partIndex 0 is sent as index 1.
                int index = partIndex + 1;

                // Copied into a HashMap because getParams returns a read-only view. Each
                // buildParams call also rewrites the task's ProjectMeta.
                Map<String, String> params = new HashMap<>(UploadParams.buildParams(task));
                params.put("token", key);
                params.put("index", String.valueOf(index));
                params.put("count", String.valueOf(parts.size()));

                UploadProgressListener l = createProgressListener(index, total, listener);
                // Errors from this request go to RetryWithDelay before they can reach the outer
                // chain.
                return UploadApiFactory.getUploadApi().uploadPic(
                            MultipartUtils.createTextParts(params),
                            MultipartUtils.createFilePartDetectType("photo", part, l))
                        .observeOn(SchedulerPools.MAIN_SCHEDULER).retryWhen(new RetryWithDelay());
            }
        });
    }

    public UploadProgressListener createProgressListener(final int index, final int total,
                                                         final UploadProgressListener listener) {
        return new UploadProgressListener() {
            @Override
            public boolean onProgress(int progress, int split, Object extra) {
                if (finished) {
                    return finished;
                }
                progressMap.put(index, progress);
                if (listener != null) {
                    finished = listener.onProgress(getTotalProgress(), total, extra);
                }

                return finished;
            }
        };
    }

    /**
     * Sums the latest value for every part seen so far; parts at 300 and 500 give 800.
     */
    public int getTotalProgress() {
        int progress = 0;
        for (int i = 0; i < progressMap.size(); i++) {
            progress += (Integer) progressMap.valueAt(i);
        }

        return progress;
    }

    public int getTotalLength(List<String> parts) {
        if (CollectionUtils.isEmpty(parts)) {
            return 0;
        }
        int length = 0;
        for (String part : parts) {
            length += new File(part).length();
        }

        return length;
    }
}
