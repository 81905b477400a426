/*
 * Receives FileLoader events for one MediaPathSource subscription; progress is only logged, and
 * success emits the downloaded file path.
 */
package app.message.cache;

import android.util.Log;

import app.im2.session.download.FileLoader;
import io.reactivex.ObservableEmitter;

public class PathCallback extends FileLoader.LoadCallback {
    public final ObservableEmitter emitter;
    public final MediaPathSource subscriber;

    public PathCallback(MediaPathSource subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onProgress(int taskId, int progress, int total) {
        Log.d("MessageActivity", "task:" + taskId + " on progress:" + progress);
    }

    @Override
    public void onSuccess(int taskId, String filePath) {
        // onNext and then onComplete, so a subscriber gets a single path followed by completion.
        emitter.onNext(filePath);
        emitter.onComplete();
    }
}
