package hybrid.manager;

import com.kwai.yoda.logger.ResultType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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
            unzip(file, saveDir);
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

  static void unzip(File zip, File dir) throws IOException {
    String root = dir.getCanonicalPath() + File.separator;
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
      ZipEntry entry;
      byte[] buffer = new byte[8192];
      while ((entry = in.getNextEntry()) != null) {
        File out = new File(dir, entry.getName());
        if (!out.getCanonicalPath().startsWith(root)) {
          throw new IOException("entry outside the package: " + entry.getName());
        }
        if (entry.isDirectory()) {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
          int n;
          while ((n = in.read(buffer)) > 0) {
            os.write(buffer, 0, n);
          }
        }
      }
    }
  }
}
