/*
 * Receives per-chunk upload progress: bytes sent, total bytes and the body's tag.
 */
package app.multipart;

public interface UploadProgressListener {
    boolean onProgress(int sent, int total, Object tag);
}
