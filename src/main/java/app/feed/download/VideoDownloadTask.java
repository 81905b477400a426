/*
 * Runs the download of one feed at one rate and reports its stages to a DownloadStatLogger. The
 * constructor registers the task as a video listener. start subscribes it to EventBus, then either
 * takes the video from the photo cache and finishes at once, or starts a download whose result
 * becomes the tracked video. Later changes to that video finish the task on status 4 or report an
 * error on status 5. VideoPlayInfo events for the same video record a timestamp that the finish
 * report uses for its duration. finishDownload undoes all three registrations, including the entry
 * in DownloadTaskManager.
 */
package app.feed.download;

import android.os.SystemClock;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Video;

import app.download.model.NameHolder;
import app.feed.user.FeedUtils;
import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.PhotoDownloadManager;
import app.profile.model.VideoPlayInfo;
import f.j.d.video.media.listener.VideoListener;
import f.j.d.video.media.listener.VideoListenerHelper;
import f.j.d.video.media.listener.VideoListenerRegistry;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class VideoDownloadTask implements VideoListener {
  public final DownloadRate rate;
  public final DownloadStatLogger logger;
  public Video video;
  public boolean started;
  public Disposable subscription;
  public final Feed feed;
  public long startTimeMs;

  public VideoDownloadTask(Feed feed) {
    // The selected rate must be non-null, because the next constructor reads rate.type.
    this(feed, RateSelector.selectRate(feed));
  }

  public VideoDownloadTask(Feed feed, DownloadRate rate) {
    this.feed = feed;
    this.rate = rate;
    logger = new DownloadStatLogger(feed, rate.type, false);
    VideoListenerRegistry.addListener(this);
  }

  public void start() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    String resolution = DownloadRate.typeKey(rate.type);
    // This is captured before started is set and stays effectively final for the lambda, so only
    // the first start call reports the start event.
    boolean finishDownload = started;
    if (!started) {
      EventBus.getDefault().post(new NameHolder(FeedUtils.getPhotoId(feed)));
    }
    if (PhotoCacheHelper.getInstance().isValidCache(rate.photoId, resolution)) {
      if (!finishDownload) {
        logger.reportStart(true);
      }
      video = PhotoCacheHelper.getInstance().findVideo(rate.photoId, resolution);
      // A cache hit finishes at once with the watermark flag set to true.
      finishDownload(true);
    } else {
      List<String> urls = new ArrayList<>();
      for (CDNUrl url : rate.rateItem.mUrls) {
        urls.add(url.mUrl);
      }
      subscription = PhotoDownloadManager.downloadObservable(rate.photoId, rate.user, resolution, rate.thumbnailUrl, urls, rate.rateItem.mHasWatermark)
              .subscribe(result -> {
                video = result;
                if (!finishDownload) {
                  logger.reportStart(result.mHasWatermark);
                }
              }, throwable -> reportError());
    }
    started = true;
  }

  public final void reportError() {
    // Sends an empty error string. Unlike finishDownload, it keeps the task in DownloadTaskManager
    // and the listener registry, so toggling the same feed again reuses this task.
    logger.reportResult("", video != null && video.mHasWatermark);
    unregisterEvents();
  }

  public final void unregisterEvents() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VideoPlayInfo videoPlayInfo) {
    if (video != null && video.equals(videoPlayInfo.video)) {
      startTimeMs = videoPlayInfo.timestamp;
    }
  }

  public final void finishDownload(boolean hasWatermark) {
    // The duration is the time since the matching play-info timestamp, or 0 when no such event
    // arrived.
    logger.reportFinish(hasWatermark, startTimeMs != 0L ? SystemClock.elapsedRealtime() - startTimeMs : 0L);
    VideoListenerRegistry.removeListener(this);
    DownloadTaskManager.getInstance().removeTask(feed, rate);
    unregisterEvents();
  }


  @Override
  public void onVideoChanged(Video video) {
    if (this.video != null && this.video.equals(video)) {
      switch (video.mStatus) {
        case 4: {
          finishDownload(this.video.mHasWatermark);
          break;
        }
        case 5: {
          reportError();
          break;
        }
      }
    }
  }

  @Override
  public void onVideosChanged(List<Video> videos) {
    VideoListenerHelper.onVideosUpdated(this, videos);
  }
}
