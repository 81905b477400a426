/*
 * Loads the native library named ffmpeg only after a version gate. Unless abiChecked is already
 * true, the requested ABI string must equal the single embedded string, or a RuntimeException is
 * thrown before anything is loaded. Once past the gate, the method logs the request and calls the
 * supplied LibraryLoader, so callers can replace how the library is loaded.
 */
package app.ffmpeg;

import android.util.Log;

public class FFmpegLoader
{
  /**
   * When true, the string comparison is skipped, and any requested version string goes on to load.
   */
  public static volatile boolean abiChecked = false;
  public static LibraryLoader defaultLoader = new DefaultLibraryLoader();
  
  public static void checkAbiAndLoadFFmpeg(final String ffmpegAbiVersion, final LibraryLoader libraryLoader)
  {
    if ((!abiChecked) && (!"984f519b81ba0accf1c64b5b26fe5fe3f76793cc".equals(ffmpegAbiVersion))) {
      throw new RuntimeException("Wrong FFmpeg ABI version. Contact library's owner. Check if KSFFmpeg_Android's commit matches ffmpeg-aar-distribution's. distributed ABI version: 984f519b81ba0accf1c64b5b26fe5fe3f76793cc requested version: " + ffmpegAbiVersion);
    }
    Log.i("FFmpeg", "[checkAbiAndLoadFFmpeg] distributed version: 7cb053ba14a48c4be0c86c126cb788c82a3f1cab requested abi: " + ffmpegAbiVersion);
    libraryLoader.loadLibrary("ffmpeg");
  }

  public interface LibraryLoader
  {
    void loadLibrary(final String libraryName);
  }
}
