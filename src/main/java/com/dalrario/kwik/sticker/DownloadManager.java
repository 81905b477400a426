/*
 * Process-wide font downloader. startDownload queues a download of the font uri into its cache
 * file with the shared download manager. It relays that task's progress, success and error to the
 * registered listeners whose getUrl matches the uri. Listeners sit in a copy-on-write list, so
 * they may be added or removed while events are being delivered.
 */
package com.dalrario.kwik.sticker;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.notify.LowStorageListener;
import download.manager.DownloadTask;
import sticker.font.util.FontFileUtils;

/**
 * Downloads text fonts into their cache files. Every listener hears the events of the font uri it
 * names, whoever started the download.
 */
public final class DownloadManager {
  private static final DownloadManager INSTANCE = new DownloadManager();

  private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

  public static DownloadManager getInstance() {
    return INSTANCE;
  }

  public void addListener(DownloadListener listener) {
    listeners.add(listener);
  }

  public void removeListener(DownloadListener listener) {
    listeners.remove(listener);
  }

  public void startDownload(final String fontUri) {
    File target = FontFileUtils.getCacheFile(fontUri);
    DownloadTask.Builder builder = new DownloadTask.Builder(fontUri);
    // The cache file's parent and name split the target path into the directory and file name the
    // download task takes.
    builder.setDirectory(target.getParent());
    builder.setFileName(target.getName());
    download.manager.DownloadManager.getInstance().addTask(builder, new LowStorageListener() {
      @Override
      public void onProgress(DownloadTask task, int currentBytes, int totalBytes) {
        // An unknown or zero total is skipped, which also avoids dividing by zero; for 512 of 2048
        // bytes, listeners get 0.25.
        if (totalBytes <= 0) {
          return;
        }
        for (DownloadListener listener : listeners) {
          // Matching uses equals on the uri, so a listener whose url is null never hears anything,
          // and two downloads of one uri both notify it.
          if (fontUri.equals(listener.getUrl())) {
            listener.onProgress((float) currentBytes / totalBytes);
          }
        }
      }

      @Override
      public void onSuccess(DownloadTask task) {
        for (DownloadListener listener : listeners) {
          if (fontUri.equals(listener.getUrl())) {
            listener.onSuccess();
          }
        }
      }

      @Override
      public void onError(DownloadTask task, Throwable e) {
        // The superclass handling runs before any listener is told of the error.
        super.onError(task, e);
        for (DownloadListener listener : listeners) {
          if (fontUri.equals(listener.getUrl())) {
            listener.onError();
          }
        }
      }
    });
  }

  public interface DownloadListener {
    String getUrl();

    void onSuccess();

    void onError();

    void onProgress(float progress);
  }
}
