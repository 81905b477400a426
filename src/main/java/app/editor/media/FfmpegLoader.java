/*
 * The first call to loadNativeLibraries logs two names and sets the static loaded flag, so later
 * calls do nothing.
 */
package app.editor.media;

import app.util.log.LogUtil;

public final class FfmpegLoader {

  public static boolean loaded;

  public static synchronized void loadNativeLibraries() {
    if (!loaded) {
      LogUtil.log("ffmpeg");
      LogUtil.log("videoprocessor");
      loaded = true;
    }
  }
}
