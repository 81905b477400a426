package app.torlato;

import com.kwai.cache.CacheTask;

/**
 * Turns a cache task's outcome into export callbacks; subclasses override the ones they need.
 */
public abstract class VodCacheListenerAdapter implements CacheTask.CacheTaskListener {
    @Override
    public void onSuccessful() {
        this.onExportFinished(null, null);
    }

    @Override
    public void onFailed(int errorCode) {
        this.onError("export failed: " + errorCode);
    }

    @Override
    public void onCancelled() {
        this.onExportCancel();
    }

    public void onExportFinished(String remoteUrl, String coverPath) {
    }

    public void onError(String error) {
    }

    public void onExportCancel() {
    }
}
