/*
 * Forwards editor-SDK export events for one music clip to a MusicClipManager.ClipCallback, which
 * may be null. Cancel, error and finish each release the task registered under the music's clip
 * key, so activeExports keeps no entry after a terminal event. Progress events release nothing.
 */
package app.common;

import com.dalrario.kwik.model.UgcMusic;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;

public final class ClipExportListener implements ExportEventListener {
    public final MusicClipManager.ClipCallback listener;
    public final File outputFile;
    public final UgcMusic music;

    public ClipExportListener(MusicClipManager.ClipCallback listener, File outputFile, UgcMusic music) {
        this.listener = listener;
        this.outputFile = outputFile;
        this.music = music;
    }

    @Override
    public void onCancelled(ExportTask task) {
        if (listener != null) {
            listener.onCancel();
        }
        MusicClipManager.releaseExport(MusicClipManager.getClipKey(this.music));
    }

    @Override
    public void onError(ExportTask task) {
        if (listener != null) {
            listener.onClipFailed();
        }
        MusicClipManager.releaseExport(MusicClipManager.getClipKey(this.music));
    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] ranges) {
        if (listener != null) {
            listener.onClipReady(outputFile);
        }
        MusicClipManager.releaseExport(MusicClipManager.getClipKey(this.music));
    }

    @Override
    public void onProgress(ExportTask task, double v) {
        if (listener != null) {
            // Export progress is mapped into the last tenth of the overall bar, after the
            // download's 0–0.9. For example, v = 0.5 gives 0.9 + 0.05 = 0.95.
            listener.onProgress(MusicClipManager.scaleProgress(false, (float) v));
        }
    }
}
