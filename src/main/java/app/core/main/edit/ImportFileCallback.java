/*
 * Listens for a clip import, renaming the produced file to targetPath on success and deleting it
 * on cancel, error or a failed rename. Each of these outcomes counts the latch down once, so a
 * thread waiting on it is released whatever the result.
 */
package app.core.main.edit;

import com.dalrario.kwik.edit.EditModuleBridgeImpl;
import com.kwai.video.clipkit.ClipImportException;

import app.util.file.FileUtils2;
import app.sdk.video.clip.ClipImporter;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class ImportFileCallback implements ClipImporter.Listener {
  public final EditModuleBridgeImpl editBridge;
  public final File file;
  public final String targetPath;
  public final CountDownLatch latch;

  public ImportFileCallback(EditModuleBridgeImpl editBridge, File file, String targetPath, CountDownLatch latch) {
    this.editBridge = editBridge;
    this.file = file;
    this.targetPath = targetPath;
    this.latch = latch;
  }

  @Override
  public void onSuccess(ClipImporter.Result result) {
    // A failed rename goes through onError, so the file is deleted and the latch is still
    // released.
    if (!file.renameTo(new File(targetPath))) {
      onError(new ClipImportException(0, 0, "rename failed"));
      return;
    }

    latch.countDown();
  }

  @Override
  public void onProgress(double progress) {
  }

  @Override
  public void onCancel() {
    FileUtils2.delete(file);
    latch.countDown();
  }

  @Override
  public void onError(ClipImportException e) {
    FileUtils2.delete(file);
    latch.countDown();
  }
}
