/*
 * Background job that recursively deletes the file or directory at the stored path when it exists;
 * if the path is already gone, it does nothing.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;

import java.io.File;

public class FileCleanupTask implements Runnable {

  public final HybridManagerImpl manager;
  public final String path;

  public FileCleanupTask(HybridManagerImpl manager, String path) {
    this.manager = manager;
    this.path = path;
  }

  @Override
  public void run() {
    File file = new File(path);
    if (file.exists()) {
      HybridManagerImpl.deleteRecursively(file);
    }
  }
}
