/*
 * Burns a watermark into a media file and writes the result to the output file. export picks a
 * path: images go through a share-image helper, and videos through an editor SDK project with an
 * animated watermark layer, rendered by a PriorityExportTask. Every outcome goes through
 * exportListener, which updates progress and finished, frees the logo file and task, and forwards
 * to externalListener. cancel may run on another thread and coordinates with exportVideo through
 * the instance lock and the cancelled flag.
 */
package video.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.User;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.DeviceConfig;
import app.bridge.StorageDirs;
import app.common.EditorSdkInit;
import app.common.MediaUtils;
import app.common.ResourceUtils;
import f.j.d.export.PriorityExportTask;
import app.feature.config.FeatureFlags;
import app.feed.report.LogUtils;
import app.share.ShareImageUtils;
import app.share.WatermarkAssets;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.ViewSize;
import app.util.ViewUtils;
import app.util.file.FileNames;
import app.util.file.FileUtils2;
import app.util.file.MediaTypes;

import video.watermark.subasset.MultiSubAssetAnimator;
import video.watermark.subasset.SingleSubAssetAnimator;

import java.io.File;

public final class WatermarkExporter {
  public File inputFile;
  public File outputFile;
  public File logoFile;
  public String watermarkText;
  public final User user;
  /**
   * Passed unchanged to PriorityExportTask as its last argument.
   */
  public final int quality;

  public PriorityExportTask exportTask;

  public boolean limitResolution;
  public boolean finished;
  public boolean cancelled;

  public ExportEventListener exportListener = new WatermarkExportListener(this);
  public ExportEventListener externalListener;

  /**
   * 0 to 99 while running, 100 once finished, -1 after an error.
   */
  public int progress;

  public WatermarkExporter(File srcFile, File dstFile, String watermarkText, User user, boolean limitResolution, int options) {
    this.inputFile = srcFile;
    this.outputFile = dstFile;
    this.watermarkText = watermarkText;
    this.user = user;
    this.quality = options;
    this.limitResolution = limitResolution;
  }

  // Accessors used by WatermarkExportListener.
  public static boolean setFinished(WatermarkExporter exporter, boolean finished) {
    exporter.finished = finished;
    return finished;
  }

  public static ExportEventListener getExternalListener(WatermarkExporter exporter) {
    return exporter.externalListener;
  }

  public static int readProgress(WatermarkExporter exporter) {
    return exporter.progress;
  }

  public static int setProgress(WatermarkExporter exporter, int progress) {
    exporter.progress = progress;
    return progress;
  }

  public boolean isFinished() {
    return this.finished;
  }

  /**
   * Deletes the temporary logo PNG and releases the export task; both fields end null, so a second
   * call does nothing.
   */
  public void release() {
    if (this.logoFile != null && this.logoFile.exists()) {
      this.logoFile.delete();
    }
    this.logoFile = null;
    if (this.exportTask != null) {
      this.exportTask.release();
    }
    this.exportTask = null;
  }

  public int getProgress() {
    return this.progress;
  }

  public void setExternalListener(ExportEventListener externalListener) {
    this.externalListener = externalListener;
  }

  public void export(Context context) {
    // exportVideo calls the task's run method on the calling thread, so calls from the main thread
    // are rejected.
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      throw new IllegalStateException("Can not called in main thread.");
    } else  if (MediaTypes.isImage(inputFile.getAbsolutePath())) {
      exportDirectly(context);
    } else {
      exportVideo(context);
    }
  }

  public final void exportDirectly(Context context) {
    try {
      // Image inputs skip the editor SDK; the listener gets a null task and null ranges, which it
      // forwards unchanged.
      ShareImageUtils.saveUserShareImage(context, inputFile.getAbsolutePath(), outputFile.getAbsolutePath(), user);
      if (exportListener != null) {
        exportListener.onFinished(null,null);
      }
    } catch (Throwable e) {
      e.printStackTrace();
      if (exportListener != null) {
        exportListener.onError(null);
      }
    }
  }

  public final void exportVideo(Context context) {
    // The class lock lets only one video export proceed at a time across all instances, including
    // while the task runs.
    synchronized (WatermarkExporter.class) {
      EditorSdk2.VideoEditorProject videoEditorProject;
      EditorSdkInit.initialize();
      try {
        ViewSize size = MediaUtils.getDisplaySize(inputFile.getAbsolutePath());
        if (FeatureFlags.hasWatermarkOverlay()) {
          // With the overlay flag, the project is built from the input plus a watermark clip
          // chosen by orientation (landscape when width >= height).
          videoEditorProject = EditorSdk2Utils.createProjectWithFileArray(new String[]{
              inputFile.getAbsolutePath(),
              WatermarkAssets.getVideoWatermarkPath(size.width >= size.height)
          });
        } else {
          videoEditorProject = EditorSdk2Utils.createProjectWithFile(this.inputFile.getAbsolutePath());
        }
        EditorSdk2.ExportOptions exportOptions = createExportOptions(size);

        // Either an animated watermark asset or a logo bitmap rendered from watermarkText becomes
        // the sub-asset layer; with the overlay, 3.3 is passed as the time offset, which shortens
        // the span the layers cover.
        if (FeatureFlags.hasWatermark()) {
          MultiSubAssetAnimator multiSubAssetAnimator = new MultiSubAssetAnimator(videoEditorProject, new String[]{
              WatermarkAssets.getDynamicWatermarkPath()
          });
          multiSubAssetAnimator.setTimeOffset(FeatureFlags.hasWatermarkOverlay() ? 3.3d : 0.0d);
          videoEditorProject.animatedSubAssets = multiSubAssetAnimator.buildSubAssets();
        } else if (createWatermarkLogo(context, size.width, size.height)) {
          SingleSubAssetAnimator singleSubAssetAnimator = new SingleSubAssetAnimator(videoEditorProject, this.logoFile.getAbsolutePath());
          singleSubAssetAnimator.setTimeOffset(FeatureFlags.hasWatermarkOverlay() ? 3.3d : 0.0d);
          videoEditorProject.animatedSubAssets = singleSubAssetAnimator.buildSubAssets();
        } else {
          // Logo creation failed: nothing is exported and the listener receives onError.
          if (exportListener != null) {
            exportListener.onError(null);
          }
          return;
        }

        // Pairs with cancel under the same lock: if cancel ran first, no task is created; if it
        // runs later, it finds exportTask and cancels it.
        synchronized (this) {
          if (this.cancelled) {
            release();
            return;
          }

          this.exportTask = new PriorityExportTask(context.getApplicationContext(), videoEditorProject, this.outputFile.getAbsolutePath(), exportOptions, this.quality);
          this.exportTask.setExportEventListener(this.exportListener);
        }
        // Runs outside the instance lock so cancel can reach the task while it renders.
        this.exportTask.run();
      } catch (Exception e) {
        e.printStackTrace();
        LogUtils.logError("logofilter", e);
        if (exportListener != null) {
          exportListener.onError(null);
        }
      }
    }
  }

  public void cancel() {
    synchronized (this) {
      if (this.exportTask != null) {
        this.exportTask.cancel();
      }
      this.cancelled = true;
    }
    // Deletes the partial output unless the listener has already marked the export finished.
    if (this.outputFile != null && !isFinished()) {
      FileUtils2.delete(this.outputFile);
    }
  }

  public final boolean createWatermarkLogo(Context context, int width, int height) {
    float scale;
    try {
      View inflate = ViewUtils.inflate(context, R.layout.watermark_layout);
      ((TextView) inflate.findViewById(R.id.id_view)).setText(this.watermarkText);
      ((TextView) inflate.findViewById(R.id.app_name_view)).setText(ResourceUtils.getFormattedString(R.string.kwai_app_name, new Object[0]));
      // UNSPECIFIED with size 0 lets the inflated view take its natural size before it is drawn
      // into a bitmap.
      int make = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      inflate.measure(make, make);
      inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
      // Set before rendering, so after a later failure release still deletes the file if it
      // exists.
      this.logoFile = new File(StorageDirs.getFilesDir(), FileNames.getBaseName(this.inputFile.getPath()) + "_logo_bmp.png");
      Bitmap captureView = BitmapUtils.viewToBitmap(inflate);
      // Scales the logo by video width over the screen's short side; e.g. a 720-wide video on a
      // 1080x2340 screen gives 0.667, so a 300x90 capture becomes 200x60, then 170x51 after the
      // 0.85 factor.
      scale = ((float) width) / Math.min(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight());
      int width2 = (int) (captureView.getWidth() * scale);
      int height2 = (int) (scale * captureView.getHeight());
      if (!DeviceConfig.isUVideo) {
        width2 = (int) (width2 * 0.85f);
        height2 = (int) (height2 * 0.85f);
      }
      BitmapUtils.saveBitmap(Bitmap.createScaledBitmap(captureView, width2, height2, true), this.logoFile.getAbsolutePath(), 100);
      return true;
    } catch (Throwable th) {
      th.printStackTrace();
      return false;
    }
  }

  public final EditorSdk2.ExportOptions createExportOptions(ViewSize viewSize) {
    EditorSdk2.ExportOptions exportOptions = EditorSdk2Utils.createDefaultExportOptions();
    exportOptions.noFastStart = true;
    exportOptions.x264Preset = "veryfast";
    exportOptions.width = viewSize.width;
    exportOptions.height = viewSize.height;
    exportOptions.x264Params = "crf=23:threads=6";
    if (this.limitResolution) {
      exportOptions.x264Params = "crf=25:vbv_maxrate=1000:vbv_bufsize=2000:threads=6";
      int frameDuration = MediaUtils.getFrameDuration(this.inputFile.getAbsolutePath());
      // Caps the longer side at 640 and keeps the aspect ratio; e.g. 1080x1920 becomes 360x640,
      // since 1080/1920*640 = 360.
      if (exportOptions.height > 640 || exportOptions.width > 640) {
        int width = exportOptions.width;
        int height = exportOptions.height;
        if (width > height) {
          exportOptions.width = 640;
          exportOptions.height = (int) ((float) height / width * 640.0f);
        } else {
          exportOptions.height = 640;
          exportOptions.width = (int) ((float) width / height * 640.0f);
        }
      }
      // A frame duration from 1 to 49 forces a 20/1 frame rate; zero or negative values leave the
      // rate unchanged.
      if (frameDuration > 0 && frameDuration < 50) {
        exportOptions.videoFrameRate = EditorSdk2Utils.createRational(20, 1);
      }
    }
    return exportOptions;
  }
}
