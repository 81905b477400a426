/*
 * Copies the first track asset's file, byte for byte, to outputPath and reports progress,
 * completion or an error to one optional listener. start either runs the copy on a new named
 * thread or directly on the caller's thread, and the listener callbacks arrive on whichever thread
 * runs the copy.
 */
package app.player;

import android.content.Context;

import com.kwai.video.clipkit.ClipExportException;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.player.analytics.AnalyticsEvent;

/**
 * Exports a project without re-encoding: the project's media is written to the output as it is.
 * Synchronous exporters run on the caller's thread, the others on a thread of their own.
 */
public class PassThroughExporter {

    public interface PassThroughListener {
        void onFinished(String path);

        void onCancelled();

        void onProgress(double progress);

        void onError(ClipExportException e);
    }

    private final EditorSdk2.VideoEditorProject project;
    private final String outputPath;
    /**
     * Asynchronous by default, and setAsync(false) only has an effect if it is called before
     * start.
     */
    private boolean async = true;
    private PassThroughListener listener;
    private String statPath;
    private AnalyticsEvent statEvent;

    public PassThroughExporter(Context context, EditorSdk2.VideoEditorProject project, String outputPath,
                               EditorSdk2.ExportOptions options, int flags) {
        this.project = project;
        this.outputPath = outputPath;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setStatInfo(String path, AnalyticsEvent event) {
        statPath = path;
        statEvent = event;
    }

    /**
     * Without a listener, progress, completion and errors go unreported, so it must be set before
     * start.
     */
    public void setListener(PassThroughListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (async) {
            // The listener is then called on this new thread, not on the caller's.
            new Thread(this::export, "PassThroughExporter").start();
        } else {
            export();
        }
    }

    private void export() {
        // A null project or a missing or empty track list ends with error codes (1, 2), and no
        // output file is opened.
        if (project == null || project.trackAssets == null || project.trackAssets.length == 0) {
            fail(new ClipExportException(1, 2, "project has no track asset"));
            return;
        }
        File source = new File(project.trackAssets[0].assetPath);
        // Clamped to at least 1 so an empty file never divides by zero. For example, a 200 KiB
        // file read in 64 KiB chunks reports 0.32, 0.64, 0.96 and then 1.0.
        long total = Math.max(1, source.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputPath)) {
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                done += read;
                if (listener != null) {
                    listener.onProgress((double) done / total);
                }
            }
        } catch (IOException e) {
            // Any open, read or write failure, including a missing source file, is reported as (1,
            // 3) with the exception text, and onFinished is not called.
            fail(new ClipExportException(1, 3, e.toString()));
            return;
        }
        // Reached only when the copy loop ended normally and both streams were closed.
        if (listener != null) {
            listener.onFinished(outputPath);
        }
    }

    private void fail(ClipExportException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }
}
