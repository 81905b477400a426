/*
 * Wraps a caller's UploadListener for one upload id in UploadManager2. Progress passes straight
 * through. A close records the outcome in the manager's results map, forwards it to the delegate,
 * then removes the uploader entry and schedules the task's release on the async scheduler. The
 * cleanup sits in a finally block, so it happens even if the delegate throws.
 */
package app.publish.pipeline;

import com.ks.ksuploader.KSUploaderCloseReason;

import app.network2.SchedulerPools;
import upload.impl.ResumableUploadTask;
import upload.impl.UploadListener;

public class UploadEventListener implements UploadListener {
    public final UploadManager2 owner;
    public final UploadListener delegate;
    public final long uploadId;
    public final ResumableUploadTask releaser;

    public UploadEventListener(UploadManager2 owner, UploadListener delegate, long uploadId, ResumableUploadTask releaser) {
        this.owner = owner;
        this.delegate = delegate;
        this.uploadId = uploadId;
        this.releaser = releaser;
    }

    @Override
    public void onProgress(double uploadedPercent, int step) {
        delegate.onProgress(uploadedPercent, step);
    }

    @Override
    public void onClose(KSUploaderCloseReason reason, long uploadedBytes, String token, String url, String fileId, long duration) {
        try {
            UploadManager2.UploadResult newResult = new UploadManager2.UploadResult();
            UploadManager2.UploadResult.setCloseReason(newResult, reason);
            UploadManager2.UploadResult.setUploadedBytes(newResult, uploadedBytes);
            UploadManager2.UploadResult.setToken(newResult, (String) token);
            UploadManager2.UploadResult.setUrl(newResult, (String) url);
            UploadManager2.UploadResult.setFileId(newResult, (String) fileId);
            UploadManager2.UploadResult.setDuration(newResult, duration);
            UploadManager2.UploadResult result = newResult;
            // The result is stored before the uploader is removed. addEventListener checks
            // uploaders first and results second, so a listener arriving at any point still finds
            // this outcome.
            UploadManager2.getResults(owner).put(this.uploadId, result);
            delegate.onClose(reason, uploadedBytes, (String) token, (String) url, (String) fileId, duration);
        } finally {
            UploadManager2.getUploaders(owner).remove(this.uploadId);
            SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(this.releaser::release);
        }
    }
}
