/*
 * Central native-library loading: every load goes through a replaceable loader, which by default
 * calls System.loadLibrary and logs a warning. init loads the C++ runtime, then the FFmpeg
 * libraries, then one more library, and returns early once it has completed.
 */
package app.pool;

import android.util.Log;

import app.ffmpeg.FFmpegLoader;

public class SoLoader {
  public static volatile LibraryLoader loader = new DefaultSoLoader();
  public static volatile boolean initialized = false;

  public static void setLoader(LibraryLoader soLoader) {
    // Null is ignored, so the current loader stays in place.
    if (soLoader == null) {
      return;
    }

    SoLoader.loader = soLoader;
  }

  public static void loadLibrary2(String so) {
    loader.loadLibrary(so);
  }

  public static void init() {
    if (initialized) {
      return;
    }
    SoLoader.loadLibrary2("c++_shared");
    FFmpegLoader.checkAbiAndLoadFFmpeg("984f519b81ba0accf1c64b5b26fe5fe3f76793cc", new NativeLibraryLoader());
    SoLoader.loadLibrary2("daenerys");
    // Set only after every load returns, so a load that throws leaves init able to run again.
    initialized = true;
  }


  public static class DefaultSoLoader implements LibraryLoader {
    @Override
    public void loadLibrary(String so) {
      Log.e("CameraSDKSoLoader", "WARNING! USING DEFAULT So Loader Now! it is not Robust!!!");
      System.loadLibrary(so);
    }
  }

  public interface LibraryLoader {
    void loadLibrary(String so);
  }
}
