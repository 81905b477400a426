/*
 * Relays export events to an owning WatermarkExporter. Each event first updates the owner's shared
 * progress and finished state, then goes on to the owner's external listener if one is set.
 * Cancel, error and finish each release the owner's logo file and export task before anything
 * else.
 */
package video.watermark;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class WatermarkExportListener implements ExportEventListener {
    public final WatermarkExporter owner;

    public WatermarkExportListener(WatermarkExporter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled(ExportTask exportTask) {
        this.owner.release();
        if (WatermarkExporter.getExternalListener(this.owner) != null) {
            WatermarkExporter.getExternalListener(this.owner).onCancelled(exportTask);
        }
    }

    @Override
    public void onError(ExportTask exportTask) {
        this.owner.release();
        // Progress -1 marks failure for readers of getProgress.
        WatermarkExporter.setProgress(this.owner,-1);
        if (WatermarkExporter.getExternalListener(this.owner) != null) {
            WatermarkExporter.getExternalListener(this.owner).onError(exportTask);
        }
    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
        this.owner.release();
        WatermarkExporter.setFinished(this.owner,true);
        WatermarkExporter.setProgress(this.owner,100);
        if (WatermarkExporter.getExternalListener(this.owner) != null) {
            WatermarkExporter.getExternalListener(this.owner).onFinished(exportTask, renderRanges);
        }
    }

    @Override
    public void onProgress(ExportTask exportTask, double v) {
        // Scales the 0–1 fraction to a percentage and holds it at 99, so 100 comes only from
        // onFinished; e.g. v = 0.456 gives 45, and v = 1.0 gives 100, then 99.
        WatermarkExporter.setProgress(this.owner,(int) (100.0d * v));
        if (WatermarkExporter.readProgress(this.owner) >= 100) {
            WatermarkExporter.setProgress(this.owner,99);
        }
        if (WatermarkExporter.getExternalListener(this.owner) != null) {
            WatermarkExporter.getExternalListener(this.owner).onProgress(exportTask, v);
        }
    }
}
