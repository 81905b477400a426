package app.main.util.io;

import java.io.File;
import java.io.IOException;

public final class DirUtils {
  private DirUtils() {
  }

  /**
   * Makes the app's root storage dir and keeps the media scanner out of it with a .nomedia file.
   */
  public static void prepareDir(File dir) {
    if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
      return;
    }
    try {
      new File(dir, ".nomedia").createNewFile();
    } catch (IOException ignored) {
      // The dir is still usable; only the media scanner may look into it.
    }
  }
}
