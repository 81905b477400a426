/*
 * Names the watermarked copy of a file and wraps a watermark export as an RxJava Observable. Each
 * subscription installs a listener on the exporter and starts the export on the async scheduler.
 * Progress values are emitted as they arrive. Completion follows either finishing, which first
 * emits 1.0, or cancelling, while a failure becomes an IOException. Disposing the subscription
 * cancels the exporter.
 */
package app.media;

import android.content.Context;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.IOException;

import app.bridge.StorageDirs;
import app.network2.SchedulerPools;
import io.reactivex.Observable;
import video.watermark.WatermarkExporter;

/** Watermarked copies of shared media, kept in the watermark dir under the source's name. */
public final class WatermarkHelper {

    private WatermarkHelper() {}

    public static File getWatermarkFile(File source) {
        // Only the source's name is used, so two sources with the same name map to the same file.
        return new File(StorageDirs.getWatermarkDir(), source.getName());
    }

    /** Emits the export's progress from 0 to 1 and completes when the exporter has finished. */
    public static Observable<Double> exportWatermark(Context context, WatermarkExporter exporter) {
        return Observable.<Double>create(emitter -> {
            exporter.setExternalListener(new ExportEventListener() {
                @Override
                public void onCancelled(ExportTask task) {
                    // A cancel ends the stream without an error.
                    emitter.onComplete();
                }

                @Override
                public void onError(ExportTask task) {
                    // tryOnError does not deliver the error once the subscriber has disposed, so a
                    // late failure does not reach RxJava's global error handler.
                    emitter.tryOnError(new IOException("watermark export failed"));
                }

                @Override
                public void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderRanges) {
                    emitter.onNext(1.0);
                    emitter.onComplete();
                }

                @Override
                public void onProgress(ExportTask task, double progress) {
                    emitter.onNext(progress);
                }
            });
            // Disposing the subscription calls exporter.cancel.
            emitter.setCancellable(exporter::cancel);
            // Runs on SchedulerPools.ASYNC_SCHEDULER because of subscribeOn.
            exporter.export(context);
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }
}
