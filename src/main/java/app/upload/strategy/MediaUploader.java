/*
 * Uploads a file in one multipart request after adding its MD5 to the built parameters. Images go
 * to uploadPic as an image part; anything else goes to checkUploadStatus as a photo part with an
 * optional cover.
 */
package app.upload.strategy;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.upload.media.RetryWithDelay;
import app.upload.media.UploadTask;
import app.upload.api.UploadApiFactory;
import app.upload.params.UploadParams;
import app.network2.response.ApiResponse;
import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.network2.SchedulerPools;
import app.util.CryptoUtils;
import app.util.file.MediaTypes;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MediaUploader implements Uploader<UploadTask, UploadResponse> {

    @Override
    public Observable<ApiResponse<UploadResponse>> upload(UploadTask task, UploadProgressListener progressHandler) {
        final File target = new File(task.options.mFilePath);
        // fromCallable defers the MD5 to subscription, and the retries sit inside the flatMap, so
        // a retry resends the request without hashing the file again.
        return Observable.fromCallable(() -> CryptoUtils.md5File(target)).flatMap(md5 -> {
            final Map<String, String> params = new HashMap<>(UploadParams.buildParams(task));
            params.put("md5", md5);
            // The branch is chosen from the absolute path as judged by MediaTypes.isImage.
            if (MediaTypes.isImage(target.getAbsolutePath())) {
                final Observable<ApiResponse<UploadResponse>> single
                        = UploadApiFactory.getUploadApi().uploadPic(MultipartUtils.createTextParts(params),
                        MultipartUtils.createFilePartDetectType("image", target, progressHandler));
                // Here observeOn comes before retryWhen, while the non-image path retries first;
                // both deliver on the main scheduler.
                return single.observeOn(SchedulerPools.MAIN_SCHEDULER).retryWhen(new RetryWithDelay(task.options.mWifiOnly));
            }

            final File cover = new File(task.options.mCoverFilePath);
            // When no cover file exists, a null cover part is passed.
            return UploadApiFactory.getUploadApi().checkUploadStatus(MultipartUtils.createTextParts(params),
                    cover.exists() ? MultipartUtils.createFilePartWithDefaultType(
                            "cover", cover) : null, MultipartUtils.createFilePartDetectType(
                            "photo", target, progressHandler))
                    .retryWhen(new RetryWithDelay(task.options.mWifiOnly))
                    .observeOn(SchedulerPools.MAIN_SCHEDULER);
        });
    }
}
