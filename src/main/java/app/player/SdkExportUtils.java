package app.player;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Export decisions over the editor SDK: mode 1 passes the source through untouched, mode 0
 * transcodes.
 */
public final class SdkExportUtils {
  private static final AtomicInteger exportCount = new AtomicInteger();

  private SdkExportUtils() {
  }

  public static int getExportMode(EditorSdk2.VideoEditorProject project, EditorSdk2.ExportOptions options) {
    return EditorSdk2Utils.willTranscodeSkip(project, options) ? 1 : 0;
  }

  public static String describeExport(EditorSdk2.VideoEditorProject project, EditorSdk2.ExportOptions options) {
    return "mode=" + getExportMode(project, options)
        + " size=" + EditorSdk2Utils.getComputedWidth(project) + "x" + EditorSdk2Utils.getComputedHeight(project)
        + " duration=" + EditorSdk2Utils.getComputedDuration(project);
  }

  /** Unique within the process: start time plus a running count. */
  public static String createExportId() {
    return System.currentTimeMillis() + "_" + exportCount.incrementAndGet();
  }
}
