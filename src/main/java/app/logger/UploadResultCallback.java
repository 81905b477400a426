package app.logger;

/** Hears how a log upload ends, and its progress. */
public interface UploadResultCallback {
    void onSuccess();

    void onError(int errorCode, String message);

    void onProgress(long current, long total);
}
