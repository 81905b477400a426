/*
 * Downloads a feed's video, image or GIF into the app's files directory, naming the file after the
 * last path segment of its URL. Results are delivered on the main scheduler. For image-type feeds,
 * downloadVideo asks for an image file name.
 */
package app.feed.download;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;
import app.util.file.MediaTypes;
import download.manager.ConcurrentUtils;
import download.manager.DownloadTask;

import io.reactivex.Observable;

import java.io.File;

public final class FeedCacheDownloader {
  public static Observable<DownloadTask> downloadVideo(Feed item) {
    String url = FeedUtils.getPlayUrl(item).mUrl;
    return downloadFile(url, FeedUtils.isImageType(item));
  }

  public static Observable<DownloadTask> downloadImage(Feed item) {
    return downloadFile(FeedUtils.getGifUrl(item), false);
  }

  public static Observable<DownloadTask> downloadFile(String url, boolean isImage) {
    if (TextUtils.isEmpty(url)) {
      return Observable.error(new IllegalArgumentException("Illegal argument"));
    }
    // A string made only of separators, such as "/", splits into no fields because trailing empty
    // strings are dropped, and the next check rejects it. A URL ending in a separator takes the
    // segment before that separator.
    String[] fields = url.split(File.separator);
    if (fields.length < 1) {
      return Observable.error(new IllegalArgumentException("Illegal argument"));
    }
    String fileName = fields[fields.length - 1];
    if (isImage && !MediaTypes.isImage(fileName)) {
      fileName += ".jpg";
    }
    Application app = AppContext.getApplication();
    File dir = StorageDirs.getFilesDir();
    // A directory inside the app's data dir is swapped for one of the same name in the external cache dir
    if (isInCacheDir(app, dir)) {
      dir = new File(app.getExternalCacheDir(), dir.getName());
    }
    return ConcurrentUtils.download(url, new File(dir, fileName))
      .observeOn(SchedulerPools.MAIN_SCHEDULER);
  }

  public static boolean isInCacheDir(Context context, File file) {
    // The cache dir's parent is the app's private data dir, so any path under that dir matches by
    // prefix.
    return file.getAbsolutePath().startsWith(context.getCacheDir().getParent());
  }
}
