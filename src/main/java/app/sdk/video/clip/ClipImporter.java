package app.sdk.video.clip;

import com.kwai.video.clipkit.ClipImportException;

/** What an import (a transcode of a picked file into the app's own copy) tells its caller. */
public final class ClipImporter {
  private ClipImporter() {
  }

  public interface Listener {
    void onSuccess(Result result);

    void onProgress(double progress);

    void onCancel();

    void onError(ClipImportException e);
  }

  public static final class Result {
    public final String path;

    public Result(String path) {
      this.path = path;
    }
  }
}
