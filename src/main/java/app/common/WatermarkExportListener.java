/*
 * Adapts watermark export events to an RxJava emitter that carries a progress event. One
 * ProgressEvent instance is updated and re-emitted on each progress tick, then emitted once more
 * on finish before completion. Cancel and error end the stream with an error instead.
 */
package app.common;

import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import video.watermark.WatermarkExporter;

import io.reactivex.ObservableEmitter;

/**
 * 导出文件监听
 */
public final class WatermarkExportListener implements ExportEventListener {

    public final ObservableEmitter emitter;
    public final RxLoadingTransformer.ProgressEvent progressResult;
    public final WatermarkExporter progressProvider;

    public WatermarkExportListener(ObservableEmitter emitter,
                                   RxLoadingTransformer.ProgressEvent progressResult,
                                   WatermarkExporter progressProvider) {
        this.emitter = emitter;
        this.progressResult = progressResult;
        this.progressProvider = progressProvider;
    }

    @Override
    public void onCancelled(ExportTask task) {
        emitter.onError(new RuntimeException("add watermark canceled"));
    }

    @Override
    public void onError(ExportTask task) {
        // The error message is taken from the task's reported error.
        emitter.onError(new RuntimeException(task.getError().message));
    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] ranges) {
        emitter.onNext(progressResult);
        emitter.onComplete();
    }

    @Override
    public void onProgress(ExportTask task, double v) {
        // The SDK's v is ignored and progress is read from the WatermarkExporter. The same mutable
        // object is emitted each time, so subscribers that keep it see later values.
        progressResult.progress = progressProvider.getProgress();
        emitter.onNext(progressResult);
    }
}
