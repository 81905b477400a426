/*
 * Routes FFmpeg library loads through SoLoader, so they use whichever loader SoLoader currently
 * holds.
 */
package app.pool;

import app.ffmpeg.FFmpegLoader;

/**
 * load [so]
 */
public final class NativeLibraryLoader implements FFmpegLoader.LibraryLoader {

  @Override
  public void loadLibrary(String name) {
    SoLoader.loadLibrary2(name);
  }
}
