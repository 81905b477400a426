package hybrid.manager;

import com.kwai.yoda.logger.ResultType;

import java.io.File;
import java.io.IOException;

import app.util.FileCopyUtils;
import download.manager.DownloadManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches an offline package into its folder: a multi-file package is a zip unpacked there, any
 * other package is the one file itself. The callback hears the folder's size or the failure. The
 * fetch runs in the background on its own, not through the user-download manager, whose notifier
 * shows each of its tasks as a download of the user's.
 */
public final class HybridDownloader {

  /** The user-download manager's connection rules (no read timeout, retry on a failed connection). */
  private static final OkHttpClient CLIENT = DownloadManager.createHttpClientBuilder().build();

  private HybridDownloader() {
  }

  public static void download(String hyId, String url, boolean multipleFile, String checksum,
                              File saveDir, LoadCallback callback) {
    saveDir.mkdirs();
    File file = new File(saveDir.getParent(), hyId + (multipleFile ? ".zip" : ".pkg"));
    CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        try (Response answer = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
          if (!answer.isSuccessful()) {
            throw new IOException("HTTP " + answer.code() + " for " + url);
          }
          sink.writeAll(answer.body().source());
        } catch (IOException e) {
          onFailure(call, e);
          return;
        }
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
      public void onFailure(Call call, IOException e) {
        callback.onError(ResultType.FETCH_URL_ERROR, e.getMessage());
      }
    });
  }
}
