/*
 * Tracks one upload: the id, source path and parameters are fixed at construction, while the
 * remaining public fields hold progress, timing, retry, token and result state that the upload
 * code updates in place. clone gives a shallow copy of all of it.
 */
package app.upload.media;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.network2.response.ApiResponse;

/**
 * Mutable in-memory record for a single upload.
 */
public class UploadTask implements Cloneable {
    public final long taskId;
    public final String sourcePath;
    public final UploadParams options;

    public ApiResponse<UploadResponse> callback;
    public int progress;
    public float speed;
    public Throwable error;
    public boolean finished;
    public String message;
    public int errorCode;
    public UploadResponse response;
    public long startTime;
    public long endTime;
    public long uploadedBytes;
    public int retryCount;
    public KSUploaderCloseReason closeReason;
    public String uploadToken;
    public boolean uploadTypeFallback;
    /**
     * transient keeps this flag out of Java serialization and, by default, out of Gson output.
     */
    public transient boolean paused;

    public UploadTask(long taskId, String sourcePath, UploadParams options) {
        this.taskId = taskId;
        this.sourcePath = sourcePath;
        this.options = options;
    }

    @Override
    public UploadTask clone() {
        try {
            // Shallow copy: the options, response, error and callback objects are shared with the
            // original. Because the class implements Cloneable, super.clone does not throw here.
            return (UploadTask) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
