/*
 * Converts and bounds playback times in seconds, either against a clip window or against the
 * project's computed duration. The clip window comes from the millisecond start and end of a
 * VideoClipResult. clampToClipRange turns an absolute time into one relative to the clip start and
 * bounds it; toAbsoluteTime adds the clip start back.
 */
package app.editor.media.player;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public final class ClipTimeUtils {

  public static double clampToClip(double time,
                                   EditorSdk2.VideoEditorProject project,
                                   VideoClipResult clipResult) {
    return clampToClipRange(time, project, clipResult, true, true);
  }

  /**
   * A true allowSmallerThanZero floors the result at 0, and a true allowLargerThanDuration caps it
   * at the clip or project duration; a false flag drops that bound. Example: clip 2000 to 7000 ms,
   * time 9 s, both true: relative 7 is capped to 5.
   */
  public static double clampToClipRange(double time,
                                        EditorSdk2.VideoEditorProject project,
                                        VideoClipResult clipResult,
                                        boolean allowLargerThanDuration,
                                        boolean allowSmallerThanZero) {
    if (clipResult != null) {
      double clipStart =
          DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime);
      double clipEnd =
          DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipEndTime);
      double clipDuration = clipEnd - clipStart;
      double relativeTime = time - clipStart;
      return Math.min(Math.max(relativeTime,
          allowSmallerThanZero ? 0 : -Double.MAX_VALUE),
          allowLargerThanDuration ? clipDuration : Double.MAX_VALUE);
    }
    double duration = EditorSdk2Utils.getComputedDuration(project);
    return Math.min(Math.max(time, allowSmallerThanZero ? 0 : -Double.MAX_VALUE),
        allowLargerThanDuration ? duration : Double.MAX_VALUE);
  }

  /**
   * A null clip result leaves the time unchanged.
   */
  public static double toAbsoluteTime(double time, VideoClipResult clipResult) {
    if (clipResult == null) {
      return time;
    }
    double timeInSeconds =
        DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime);
    return timeInSeconds + time;
  }
}
