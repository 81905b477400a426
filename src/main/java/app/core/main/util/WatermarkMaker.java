/*
 * Starts a watermark export of a file and reduces its progress stream to the single output path.
 */
package app.core.main.util;

import android.content.Context;

import com.dalrario.kwik.model.User;

import java.io.File;

import app.media.WatermarkHelper;
import io.reactivex.Single;
import video.watermark.WatermarkExporter;

public final class WatermarkMaker {

    private WatermarkMaker() {}

    /** Exports a watermarked copy of the source and gives its path once the export has finished. */
    public static Single<String> createWatermark(Context context, File source, String watermarkText, User user, int quality) {
        // The target is fixed before the export starts, so the emitted path is known in advance.
        File target = WatermarkHelper.getWatermarkFile(source);
        WatermarkExporter exporter = new WatermarkExporter(source, target, watermarkText, user, false, quality);
        // Progress values pass only once the exporter is finished; firstOrError then emits the
        // path, or an error if the stream ends first.
        return WatermarkHelper.exportWatermark(context, exporter)
                .filter(progress -> exporter.isFinished())
                .map(progress -> target.getAbsolutePath())
                .firstOrError();
    }
}
