/*
 * Runs one export of an editor project to outputPath through the SDK's ExportTask. The setters
 * must be called before start, which fills the export options from them and launches the task. The
 * inner Listener turns the task's events into calls on the ClipImporter listener. start and cancel
 * share one lock and the cancelled flag, so a cancel that comes before start keeps the task from
 * being made.
 */
package app.player;

import android.content.Context;

import com.dalrario.kwik.model.EncodeConfig;
import com.kwai.video.clipkit.ClipImportException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.sdk.video.clip.ClipImporter;
import lib.media.video.export.transcode.TranscodeConfig;

/**
 * One transcode of a project into a file through the editor SDK's export, reported to a clip
 * import listener.
 */
public class AsyncTasks {
  public final String exportId;
  private final EditorSdk2.VideoEditorProject project;
  private final String outputPath;
  /**
   * Not final: start replaces a null value with the SDK defaults and writes the encode settings
   * into it, changing the object the caller passed.
   */
  private EditorSdk2.ExportOptions options;
  private EncodeConfig exportConfig;
  private TranscodeConfig.Options transcodeOptions;
  private ClipImporter.Listener callback;
  private ExportTask task;
  private boolean cancelled;

  public AsyncTasks(String exportId, EditorSdk2.VideoEditorProject project,
                    EditorSdk2.ExportOptions options, String outputPath) {
    this.exportId = exportId;
    this.project = project;
    this.options = options;
    this.outputPath = outputPath;
  }

  public void setExportConfig(EncodeConfig exportConfig) {
    this.exportConfig = exportConfig;
  }

  public void setTranscodeOptions(TranscodeConfig.Options transcodeOptions) {
    this.transcodeOptions = transcodeOptions;
  }

  public void setCallback(ClipImporter.Listener callback) {
    this.callback = callback;
  }

  /** Null when there is no project to export; otherwise whether the export got under way. */
  public synchronized TaskResult start(Context context) {
    if (project == null) {
      return null;
    }
    // A cancelled export reports that it did not start and never creates an ExportTask.
    if (cancelled) {
      return new TaskResult(false);
    }
    if (options == null) {
      options = EditorSdk2Utils.createDefaultExportOptions();
    }
    if (exportConfig != null) {
      options.x264Params = exportConfig.mX264Params;
      options.x264Preset = exportConfig.mX264Preset;
    }
    // Applied after exportConfig, so when both are set the transcode x264 params and preset win.
    if (transcodeOptions != null) {
      options.width = transcodeOptions.width;
      options.height = transcodeOptions.height;
      options.x264Params = transcodeOptions.x264Params;
      options.x264Preset = transcodeOptions.x264Preset;
    }
    task = new ExportTask(context, project, outputPath, options);
    task.setExportEventListener(new Listener());
    task.run();
    // True means run() was called; the outcome is reported through Listener, not here.
    return new TaskResult(true);
  }

  public synchronized void cancel() {
    cancelled = true;
    // No task yet means start has not reached this point, and the flag alone then stops it.
    if (task != null) {
      task.cancel();
    }
  }

  public static final class TaskResult {
    public final boolean started;

    public TaskResult(boolean started) {
      this.started = started;
    }
  }

  private final class Listener implements ExportEventListener {
    @Override
    public void onCancelled(ExportTask exportTask) {
      if (callback != null) {
        callback.onCancel();
      }
    }

    @Override
    public void onError(ExportTask exportTask) {
      EditorSdk2.EditorSdkError error = exportTask.getError();
      if (callback != null) {
        // Without an SDK error, the failure is reported with a type and code of 0 and a fixed
        // message.
        callback.onError(error == null ? new ClipImportException(0, 0, "export failed")
            : new ClipImportException(error.type, error.code, error.message));
      }
    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
      if (callback != null) {
        // The path is the one the task reports, not the outputPath field.
        callback.onSuccess(new ClipImporter.Result(exportTask.getFilePath()));
      }
    }

    @Override
    public void onProgress(ExportTask exportTask, double progress) {
      if (callback != null) {
        callback.onProgress(progress);
      }
    }
  }
}
