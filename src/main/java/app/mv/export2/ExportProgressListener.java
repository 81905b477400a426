/*
 * Turns export-task callbacks into RxJava emitter calls. Progress updates push the shared
 * progressHolder. Finishing sets it to 100, pushes it once more and completes. Cancellation and
 * errors end the stream with an error. lastProgress lets only changed whole-percent values
 * through.
 */
package app.mv.export2;

import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.publish.pipeline.PublishUtils;

import io.reactivex.ObservableEmitter;

public final class ExportProgressListener implements ExportEventListener {

    public final RxLoadingTransformer.ProgressEvent progressHolder;

    public final ObservableEmitter emitter;

    public int lastProgress;

    public ExportProgressListener(final RxLoadingTransformer.ProgressEvent progressHolder,
                                  final ObservableEmitter emitter) {
        this.progressHolder = progressHolder;
        this.emitter = emitter;
    }


    @Override
    public void onCancelled(final ExportTask exportTask) {
        // Cancellation surfaces as RxLoadingTransformer.CancelException so subscribers can tell it
        // apart from other failures; MvExportManager checks for this type to delete its temp file.
        emitter.onError(new RxLoadingTransformer.CancelException());
    }

    @Override
    public void onError(final ExportTask exportTask) {
        // When the task carries an SDK error, its type, code and message are folded into the
        // exception text; a null task or missing error falls through to the generic message.
        if (exportTask != null && exportTask.getError() != null) {
            EditorSdk2.EditorSdkError errorInfo = exportTask.getError();
            emitter.onError(new Exception(PublishUtils.createErrorException(errorInfo.type, errorInfo.code, errorInfo.message, "")));
            return;
        }

        emitter.onError(new Exception("unknown error"));
    }

    @Override
    public void onFinished(final ExportTask exportTask, final EditorSdk2.RenderRange[] renderRanges) {
        progressHolder.progress = 100;
        // The emitter calls are guarded so that a throw from downstream is routed to onError and
        // does not propagate into the export task.
        try {
            emitter.onNext(progressHolder);
            emitter.onComplete();
        } catch (Throwable t) {
            emitter.onError(t);
        }
    }

    @Override
    public void onProgress(final ExportTask exportTask, final double renderProgress) {
        // The fraction is scaled and truncated, so 0.4267 gives 42 and several callbacks within
        // one percent emit once; since lastProgress starts at 0, an initial 0 is never emitted.
        int progress = (int) (renderProgress * 100);
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        // The same holder object is mutated and re-emitted each time, so consumers see the latest
        // value rather than a snapshot.
        progressHolder.progress = progress;
        try {
            emitter.onNext(progressHolder);
        } catch (Throwable t) {
            emitter.onError(t);
        }
    }
}
