/*
 * Callbacks an upload reports through: an error code, progress counts, or a result string.
 */
package app.logger.upload;

public interface UploadListener {
    void onError(int errorCode, String message);

    void onProgress(long current, long total);

    void onSuccess(String result);
}
