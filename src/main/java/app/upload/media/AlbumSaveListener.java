/*
 * When an upload finishes and its parameters ask for an album save, copies the uploaded file into
 * the movies directory through the publish host.
 */
package app.upload.media;

import app.publish.pipeline.PublishHostProvider;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.bridge.StorageDirs;
import app.util.file.FileNames;

import java.io.File;

public final class AlbumSaveListener implements PublishManager.PublishCallback {

  @Override
  public void onUploadFinish(PublishTask task) {
    final UploadParams options = task.request.uploadSource;
    if (!options.mSaveAlbum) {
      return;
    }

    final File from = new File(options.mFilePath);
    // The millisecond timestamp plus the sanitized source path keeps repeated saves of one file
    // under separate names.
    final File dest = new File(StorageDirs.getMoviesDir(), "VStatus_" + System.currentTimeMillis() + "_" + FileNames.toSafeName(from.getPath()));
    PublishHostProvider.getHost().copyFile(from, dest);
  }

}
