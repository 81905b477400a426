/*
 * Adapts a cache export task's completion callbacks to an RxJava emitter. Success emits the output
 * path once and completes, while failure or cancellation ends the stream with an error. In all
 * three outcomes the task is released asynchronously before the emitter is signalled.
 */
package app.share.helper;

import com.kwai.cache.CacheTask;

import io.reactivex.ObservableEmitter;

public final class CacheExportListener implements CacheTask.CacheTaskListener {

    public final CacheTask task;

    public final ObservableEmitter<String> emitter;

    public final String outputPath;

    public CacheExportListener(CacheTask task, ObservableEmitter<String> emitter, String outputPath) {

        this.task = task;

        this.emitter = emitter;

        this.outputPath = outputPath;
    }

    @Override
    public void onCancelled() {

        this.task.releaseAsync();

        this.emitter.onError(new RuntimeException("cancel export native cache"));
    }

    @Override
    public void onFailed(int errorCode) {

        this.task.releaseAsync();

        this.emitter.onError(new RuntimeException("fail to export native cache: " + errorCode));
    }

    @Override
    public void onSuccessful() {

        this.task.releaseAsync();

        // The emitted value is the path given at construction, so subscribers get exactly the
        // requested location.
        this.emitter.onNext(this.outputPath);

        this.emitter.onComplete();
    }
}
