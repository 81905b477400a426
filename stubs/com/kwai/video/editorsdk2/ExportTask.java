/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Exports a project without an encoder: the output file is a copy of the project's first track
 * file, written on a worker thread with progress, then finished (or error or cancelled) on the
 * main thread.
 */
public class ExportTask {
    private final EditorSdk2.VideoEditorProject project;
    private final String outputFile;
    private final EditorSdk2.ExportOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExportEventListener listener;
    private ExternalFilterRequestListenerV2 externalFilter;
    private volatile boolean cancelled;
    private volatile boolean suspended;
    private EditorSdk2.EditorSdkError error;

    public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputFile,
                      EditorSdk2.ExportOptions options) {
        this.project = project;
        this.outputFile = outputFile;
        this.options = options;
    }

    public void setExportEventListener(ExportEventListener listener) {
        this.listener = listener;
    }

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 filter) {
        this.externalFilter = filter;
    }

    public String getFilePath() {
        return outputFile;
    }

    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    public void run() {
        new Thread(this::export, "ExportTask").start();
    }

    private void export() {
        String input = project != null && project.trackAssets.length > 0 ? project.trackAssets[0].assetPath : null;
        if (input == null || !new File(input).isFile()) {
            fail(2, "no input file to export");
            return;
        }
        File source = new File(input);
        long total = Math.max(1, source.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputFile)) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                while (suspended && !cancelled) {
                    Thread.sleep(20);
                }
                if (cancelled) {
                    break;
                }
                out.write(buffer, 0, read);
                done += read;
                double progress = (double) done / total;
                handler.post(() -> {
                    if (listener != null) {
                        listener.onProgress(this, progress);
                    }
                });
            }
        } catch (IOException | InterruptedException e) {
            fail(3, e.toString());
            return;
        }
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (cancelled) {
                new File(outputFile).delete();
                listener.onCancelled(this);
            } else {
                listener.onFinished(this, new EditorSdk2.RenderRange[0]);
            }
        });
    }

    private void fail(int code, String message) {
        error = new EditorSdk2.EditorSdkError();
        error.type = 1;
        error.code = code;
        error.message = message;
        handler.post(() -> {
            if (listener != null) {
                listener.onError(this);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    public void release() {
        listener = null;
        if (externalFilter != null) {
            externalFilter.releaseFilter();
        }
    }
}
