/*
 * Starts saving or downloading a feed's media, and requires login first unless a feature flag
 * allows downloading without it. Without login it opens the login flow with a LoginCallback, which
 * calls shareFeed again with the same arguments. A direct share imports the local file behind the
 * feed's play URL; otherwise DownloadTaskManager takes the feed.
 */
package app.upload.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.status.base.R;

import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.feed.user.FeedUtils;
import app.feed.download.DownloadActions;
import app.feed.download.DownloadTaskManager;
import app.proxy.ProxyRegistry;
import app.photo.cache.PhotoDownloadManager;
import app.network2.SchedulerPools;
import app.util.file.MediaTypes;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public final class FeedShareHelper {
  public static void shareFeed(Context context, boolean isDirectShare, Feed feed) {
    if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {
      if (isDirectShare) {
        saveFeedMedia(feed);
      } else {
        downloadFeed(feed);
      }
      // In both branches the toast follows the hand-off of the work, not its end.
      DownloadActions.showDownloadStartToast(context);
    } else {
      String toastMessage = ResourceUtils.getFormattedString(R.string.download_to_login);
      LoginModuleBridge loginModule = ProxyRegistry.get(LoginModuleBridge.class);
      loginModule.login(context, 68, toastMessage, new LoginCallback(context, isDirectShare, feed));
    }
  }

  public static void downloadFeed(Feed feed){
    DownloadTaskManager.getInstance().toggleDefault(feed);
  }

  @SuppressLint("CheckResult")
  public static void saveFeedMedia(Feed feed) {
    String url = FeedUtils.getPlayUrl(feed).mUrl;
    if (!TextUtils.isEmpty(url)) {
      String path = Uri.parse(url).getPath();
      if (!TextUtils.isEmpty(path)) {
        // Reached only with a non-empty URL and path; runs on the async scheduler, ignores its
        // result and only prints errors.
        Observable.just(true)
                .doOnNext(ignored -> PhotoDownloadManager.importLocalVideo(path, mediaTypeOf(path)))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
      }
    }
  }

  /**
   * Image is tested before gif, so a path that isImage accepts never yields "gif"; anything else,
   * video included, gives "high".
   */
  public static String mediaTypeOf(String path) {
    if (MediaTypes.isImage(path)) {
      return "image";
    }
    if (MediaTypes.isGif(path)) {
      return "gif";
    }
    return "high";
  }
}
