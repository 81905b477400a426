/*
 * Download listener for one package archive. On completion it unzips the archive into a files-dir
 * directory named from the id and version, runs the post-unzip checksum hook, and reports
 * UNZIP_ERROR or the directory size. A network failure is reported as FETCH_URL_ERROR.
 */
package hybrid.manager;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.kwai.yoda.logger.ResultType;

import com.androidnetworking.interfaces.DownloadListener;
import hybrid.file.FileHooks;
import middleware.core.AnalyticsHub;
import yoda.util.Logger;

import java.io.File;

public final class HybridDownloadRequest implements DownloadListener {
  public final String hybridId;
  public final String hybridVersion;
  public final File zipFile;
  public final String checksum;
  public final LoadCallback callback;

  public HybridDownloadRequest(
      final String hybridId,
      final String hybridVersion,
      final File zipFile,
      final String checksum,
      final LoadCallback callback) {
    this.hybridId = hybridId;
    this.hybridVersion = hybridVersion;
    this.zipFile = zipFile;
    this.checksum = checksum;
    this.callback = callback;
  }

  @Override
  public void onDownloadComplete() {
    String destDirPath = AnalyticsHub.get().getContext().getFilesDir()
            + File.separator + HybridPaths.getFileName(hybridId,
            hybridVersion);

    // Set only after both the unzip and the checksum hook return; a throw from either leaves it
    // false.
    boolean unzipSucceeded = false;
    try {
      ZipUtils.unzip(destDirPath, zipFile.getAbsolutePath());
      FileHooks.afterUnzip(checksum);
      unzipSucceeded = true;
    } catch (Exception e) {
      Logger.error("YodaHttpRequest", Log.getStackTraceString(e));
      // After onError here, onFinish below does not fire, so a callback receives only one of them.
      if (callback != null) {
        callback.onError(ResultType.UNZIP_ERROR, e.getMessage());
      }
    }

    File destDir = new File(destDirPath);
    // A callback and an existing directory are also needed, so a successful unzip that left no
    // directory reports nothing.
    if (unzipSucceeded && destDir.exists() && callback != null) {
      callback.onFinish(yoda.util.FileUtils.getDirSize(destDir));
    }

    // 回调大小后删除该文件
    if (destDir.exists()) {
      destDir.delete();
    }
  }

  @Override
  public void onError(ANError anError) {
    String message = anError.getErrorDetail();
    // The error detail is logged, but the message forwarded to the callback comes from getMessage.
    Logger.warn("YodaHttpRequest", "error message : " + message);
    if (callback != null) {
      callback.onError(ResultType.FETCH_URL_ERROR, anError.getMessage());
    }
  }
}
