package hybrid.manager;

import com.kwai.yoda.logger.ResultType;

import java.io.File;
import java.io.IOException;

import app.util.FileCopyUtils;
import download.manager.DownloadListener2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

/**
 * Fetches an offline package into its folder: a multi-file package is a zip unpacked there, any
 * other package is the one file itself. The callback hears the folder's size or the failure.
 */
public final class HybridDownloader {

  private HybridDownloader() {
  }

  public static void download(String hyId, String url, boolean multipleFile, String checksum,
                              File saveDir, LoadCallback callback) {
    saveDir.mkdirs();
    DownloadTask.Builder builder = new DownloadTask.Builder(url);
    builder.setDirectory(saveDir.getParent());
    builder.setFileName(hyId + (multipleFile ? ".zip" : ".pkg"));
    DownloadManager.getInstance().addTask(builder, new DownloadListener2() {
      @Override
      public void onSuccess(DownloadTask task) {
        File file = new File(task.getFilePath());
        try {
          if (multipleFile) {
            FileCopyUtils.unzip(file, saveDir);
            file.delete();
          } else {
            file.renameTo(new File(saveDir, new File(url).getName()));
          }
          callback.onFinish(yoda.util.FileUtils.getDirSize(saveDir));
        } catch (IOException e) {
          callback.onError(ResultType.UNZIP_ERROR, e.getMessage());
        }
      }

      @Override
      public void onError(DownloadTask task, Throwable e) {
        callback.onError(ResultType.FETCH_URL_ERROR, e == null ? null : e.getMessage());
      }
    });
  }
}
