/*
 * Base for upload jobs: subclasses implement run and report through three helpers, which forward
 * to the optional UploadListener and do nothing when it is null.
 */
package app.logger.upload;

public abstract class UploadTaskBase {
    public final UploadListener listener;

    public UploadTaskBase(UploadListener listener) {
        this.listener = listener;
    }

    public void reportProgress(long current, long total) {
        // Reads the field into a local once, so the null check and the call use the same
        // reference.
        UploadListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(current, total);
        }

    }

    public void reportError(int code, String message) {
        UploadListener listener = this.listener;
        if (listener != null) {
            listener.onError(code, message);
        }

    }

    public void reportSuccess(String result) {
        UploadListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess(result);
        }

    }

    public abstract void run();
}
