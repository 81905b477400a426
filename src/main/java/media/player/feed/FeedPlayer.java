/*
 * Feed video player built on the forwarding wrapper. It remembers the current feed so that playing
 * the same feed again restarts it instead of reloading it. For a request with no URL, it builds
 * the real data source itself: it prefers a local file, takes a start offset from the cache, and
 * attaches per-feed extras. A per-feed FeedLogListener fills playback statistics, and a completion
 * listener reports finished plays. Buffering, retry and play-time state lives in public fields
 * that the listeners in this package update through static accessors.
 */
package media.player.feed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.model.Feed;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

import app.feed.user.FeedUtils;
import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.main.base.player.MusicPlayer;
import app.torlato.PlaySessionInfo;
import app.torlato.Player;
import app.torlato.PlayerInitializer;
import app.torlato.PlayerListener;
import app.torlato.TorlaToPlayer;
import f.j.d.V.source.PlayUrlInfo;
import f.j.d.V.stat.PlayTimes;
import f.j.d.V.stat.StatPlayerListener;
import f.j.d.V.stat.VideoStatBuilder;
import f.j.d.V.stat.VideoState;
import f.j.d.V.util.VideoPlayerUtils;
import app.feed.report.EventParams2;
import app.analytics.AnalyticsReporter;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.prefetch2.VpPrefetcher;
import app.prefetch2.task.TaskSnapshot;
import app.log.proto.ClickEvent;
/**
 * feed player.
 */
public class FeedPlayer extends MusicPlayer {

  static {
    // Runs once when the class loads, before any instance exists.
    PlayerInitializer.initialize();
  }

  /**
   * 当前播放的feed.
   */
  public Feed currentFeed;

  /**
   * Set by BufferingListener and cleared on every new data source.
   */
  public boolean buffering;

  /**
   * Start of the current play stretch in elapsedRealtime milliseconds, or 0 while no stretch is
   * open. Finished stretches are summed into accumulatedPlayTime.
   */
  public long playStartTime;
  public long accumulatedPlayTime;

  public int retryCount;
  /**
   * Passed as the result code into each feed's statistics when preparation begins.
   */
  public int mode = 0;

  /**
   * Copied into each feed's click event, with null turned into an empty string.
   */
  public String sourceUrl;

  /**
   * The last request built by prepareFeedRequest; replay plays it again.
   */
  public PendingRequest pendingRequest;

  /**
   * True only while replay runs, so that FeedLogListener stops collecting stats meanwhile.
   * Volatile makes the flag visible to listener callbacks on other threads.
   */
  public volatile boolean resetting;

  /**
   * All three listeners are registered on the delegate, after the StatReportingListener that the
   * superclass constructor adds.
   */
  public FeedPlayer(Player delegate) {
    super(delegate);
    addListener(new BufferingListener(this, delegate));
    addListener(new FeedCompletionListener(this));
    addEventListener(new PlayTimeListener(this));
  }

  /**
   * Static setters return the value they assign, so they can be used inside expressions.
   */
  public static boolean setBuffering(FeedPlayer player, boolean buffering) {
    player.buffering = buffering;
    return buffering;
  }

  public static long getPlayStartTime(FeedPlayer player) {
    return player.playStartTime;
  }

  public static long getAccumulatedPlayTime(FeedPlayer player) {
    return player.accumulatedPlayTime;
  }

  public static String sourceUrlOf(FeedPlayer player) {
    return player.sourceUrl;
  }

  public static Player getWrappedPlayer(FeedPlayer player) {
    return player.delegate;
  }

  public static int setRetryCount(FeedPlayer player, int retryCount) {
    player.retryCount = retryCount;
    return retryCount;
  }

  public static long setAccumulatedPlayTime(FeedPlayer player, long accumulatedPlayTime) {
    player.accumulatedPlayTime = accumulatedPlayTime;
    return accumulatedPlayTime;
  }

  // 返回自增前的值
  public static int incrementRetryCount(FeedPlayer player) {
    return player.retryCount++;
  }

  public static long setPlayStartTime(FeedPlayer player, long playStartTime) {
    player.playStartTime = playStartTime;
    return playStartTime;
  }

  public boolean isBuffering() {
    return buffering;
  }

  /**
   * Transfers this delegate to the other FeedPlayer's delegate, not to the wrapper itself. Any
   * other player type throws.
   */
  @Override
  public void transferTo(Player player) {
    if (player instanceof FeedPlayer) {
      super.transferTo(((FeedPlayer) player).delegate);
    } else {
      throw new IllegalStateException("player must be FeedPlayer");
    }
  }

  /**
   * Throws ClassCastException unless the delegate is a TorlaToPlayer.
   */
  public KwaiPlayerDebugInfoView.DebugInfoProvider getDebugInfo() {
    return ((TorlaToPlayer) delegate).getPlayer()
        .getDebugInfoProvider();
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  /**
   * Closed stretches plus the open one. For example, with 3000 accumulated, a stretch started at
   * 10000 and the clock now at 12500, the result is 3000 + 12500 − 10000 = 5500.
   */
  public long getPlayedTime() {
    long currentTime = 0;
    if (playStartTime != 0) {
      currentTime = accumulatedPlayTime + SystemClock.elapsedRealtime() - playStartTime;
    } else if (accumulatedPlayTime != 0) {
      currentTime = accumulatedPlayTime;
    }
    return currentTime;
  }

  /**
   * release clears currentFeed, which is then restored from the pending request. Calling
   * delegate.play directly skips this class's same-feed check and the creation of a new log
   * listener, and the attached one is re-registered instead. With no pending request, replay only
   * releases.
   */
  @Override
  public void replay() {
    resetting = true;
    release();
    if (pendingRequest != null) {
      attachRequest(pendingRequest);
      currentFeed = (Feed) pendingRequest.request.getExtra("key_feed");
      delegate.play(pendingRequest.request);
    }
    resetting = false;
  }

  @Override
  public void release() {
    super.release();
    currentFeed = null;
  }

  /**
   * Same feed: a request with cache disabled re-sends onDataSourceSet, which resets the counters
   * and completion state, and starts playback when the state is 2 or 4. A cache-enabled request
   * for the same feed does nothing. New feed: a log listener is created and stored in the
   * request's extras, so that prepareFeedRequest can carry it over before the request is
   * forwarded.
   */
  @Override
  public void play(DataSource request) {
    Feed feed = (Feed) request.getExtra("key_feed");
    if (feed == currentFeed) {
      if (!request.isCacheEnabled()) {
        int state = getState();
        for (PlayerListener listener : getListeners()) {
          listener.onDataSourceSet(request);
        }
        Log.i("FeedPlayer", "play url: " + request.getUrl() + ", " + state);
        if (state == 2
            || state == 4) {
          start();
        }
      }
    } else {
      currentFeed = feed;
      FeedLogListener logListener = new FeedLogListener(this, feed);
      addListener(logListener);
      request.putExtra("key_feed_log_listener", logListener);
      super.play(request);
    }
  }

  /**
   * Called by the delegate as its resolver. A request with an empty URL is built here if the
   * delegate can be reused, and throws otherwise. A request that already has a URL passes through
   * unchanged.
   */
  @Override
  public DataSource resolve(DataSource request) {
    if (TextUtils.isEmpty(request.getUrl())) {
      if (delegate.canReuse()) {
        return prepareFeedRequest(request);
      } else {
        throw new UnsupportedOperationException("unsupport player");
      }
    }
    return request;
  }

  /**
   * A local path marks the video as cached; without one, the feed's play URL is used. The cache
   * key comes from the chosen URL, and the manifest is the first adaptation set, or null when
   * there is none.
   */
  public final DataSource prepareFeedRequest(DataSource request) {
    PendingRequest attached = new PendingRequest();
    Feed feed = (Feed) request.getExtra("key_feed");
    String url = VideoPlayerUtils.getLocalPath(FeedUtils.getVideoRateItems(feed));
    boolean cached = false;
    if (url != null) {
      cached = true;
    } else {
      url = FeedUtils.getPlayUrl(feed).mUrl;
    }
    // video state.
    Long cache = lookupCache(feed.mPhoto.mId);
    VideoState state = new VideoState();
    state.isCached = cached;
    // data source builder.
    DataSource.DataSourceBuilder builder = new DataSource.DataSourceBuilder(feed.mPhoto.mId, url);
    // The cached value for the photo id becomes the start offset. For example, 1500 gives 1500,
    // and a missing entry or no cache gives 0.
    builder.setStartOffset(cache != null ? cache : 0);
    builder.setCacheEnabled(request.isCacheEnabled());
    builder.setCacheKey(VideoPlayerUtils.getCacheKey(url));
    builder.setManifest(
        CollectionUtils.isEmpty((Object) feed.mPhoto.mAdaptationSet) ? null : feed.mPhoto.mAdaptationSet[0]);
    builder.putExtra("key_feed", feed);
    builder.putExtra("key_feed_cdn_log_bundle", state);
    builder.putExtra("key_feed_enter_log_bundle", request.getExtra("key_feed_enter_log_bundle"));
    builder.putExtra("key_feed_log_listener", request.getExtra("key_feed_log_listener"));
    attached.request = builder.build();
    attached.logListener = (FeedLogListener) request.getExtra("key_feed_log_listener");
    // Kept so that replay can rebuild the same request later.
    pendingRequest = attached;
    attachRequest(attached);
    return attached.request;
  }

  /**
   * When the request carries no log listener, one is created and stored in it, so later replays
   * reuse that listener.
   */
  public final void attachRequest(PendingRequest request) {
    Feed feed = (Feed) request.request.getExtra("key_feed");
    if (request.logListener == null) {
      request.logListener = new FeedLogListener(this, feed);
    }
    addListener(request.logListener);
  }

  private static class PendingRequest {

    public DataSource request;
    public FeedLogListener logListener;
  }

  /**
   * Reports a finished play at most once per data source. The completed flag is cleared when a
   * data source is prepared or set. Non-looping playback reports on completion; looping playback
   * reports on info code 10101 instead.
   */
  public static class FeedCompletionListener extends EmptyPlayerListener {

    public final Player player;
    public boolean completed;
    public Feed currentFeed;

    public FeedCompletionListener(Player player) {
      this.player = player;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope scope, DataSource src) {
      completed = false;
    }

    @Override
    public void onDataSourceSet(DataSource request) {
      super.onDataSourceSet(request);
      currentFeed = (Feed) request.getExtra("key_feed");
      completed = false;
    }

    @Override
    public void onCompletion() {
      super.onCompletion();
      if (!player.isLooping()) {
        notifyCompletion();
      }
    }

    public final void notifyCompletion() {
      if (!completed) {
        completed = true;
        if (currentFeed != null) {
          AnalyticsReporter.trackVideoPlayFinished(currentFeed, 0);
        }
      }
    }

    @Override
    public void onInfo(int what, int extra) {
      switch (what) {
        case 10101:
          if (player.isLooping()) {
            notifyCompletion();
          }
          break;
      }
    }

    @Override
    public boolean isTransferable() {
      return false;
    }
  }

  /**
   * Per-feed statistics listener. As an inner class, it reads the enclosing player's resetting
   * flag, mode and source URL.
   */
  class FeedLogListener extends StatPlayerListener {

    public final Feed feed;
    public ClickEvent clickEvent;
    public boolean cached;

    public boolean logged;

    public FeedLogListener(Player player, Feed feed) {
      super(player);
      this.feed = feed;
    }

    @Override
    public void onPrepareStarted(DataSource request) {
      super.onPrepareStarted(request);
      // Reads the VideoState placed under this key by prepareFeedRequest.
      VideoState state = (VideoState) request.getExtra("key_feed_cdn_log_bundle");
      stat.setFromCache(state.isCached);
      cached = state.isCached;
      PlayUrlInfo playUrlInfo = state.playUrlInfo;
      if (playUrlInfo != null) {
        stat.addQosInfo(playUrlInfo.rateItem.qosInfo);
        stat.setHost(playUrlInfo.rateItem.host);
        stat.setErrorCategory(playUrlInfo.rateItem.mRate);
        stat.setPlayInfo(playUrlInfo.playInfo);
      }
      if (request.isCacheEnabled()) {
        Log.d("FeedPlayer", "preload: " + FeedUtils.getPhotoId(feed) + ", " + request.getUrl());
      }
    }

    /**
     * A data source for another feed marks this listener as not logged. The next
     * onPrepareDataSource then unregisters it, so each listener stays only while its own feed is
     * set.
     */
    @Override
    public void onDataSourceSet(DataSource request) {
      if (request.getExtra("key_feed") != feed) {
        logged = false;
        return;
      }
      super.onDataSourceSet(request);
      logged = true;
      stat.setSessionId(FeedUtils.getPhotoId(feed));

      // Entry details come from the caller's bundle: its retry count, its load times, and a
      // bufferCount that is also mapped to the enter action name.
      PlayTimes state = (PlayTimes) request.getExtra("key_feed_enter_log_bundle");
      stat.setDropFrames(state.bufferCount);
      clickEvent = new ClickEvent();
      clickEvent.type = 4;
      clickEvent.retryCount = state.retryCount;
      clickEvent.sourceUrl = StringUtils2.emptyIfNull(sourceUrlOf(FeedPlayer.this));
      stat.setNetworkType(clickEvent);
      stat.setLoadDuration(state.loadStartTime);
      stat.setRequestTime(state.loadEndTime);
      PlaySessionInfo playInfo = new PlaySessionInfo();
      playInfo.clickTime = System.currentTimeMillis();
      playInfo.videoId = FeedUtils.getPhotoId(feed);
      playInfo.enterAction = stopReasonName(state.bufferCount);
      getWrappedPlayer(FeedPlayer.this).setPlayInfo(playInfo);
    }

    // 重置播放期间不统计
    @Override
    public boolean isStatEnabled() {
      return !resetting;
    }

    /**
     * For a logged feed, it fills params with cached_duration 0, the mode as result code and, when
     * the prefetcher is available, a preload record. That record gets its details only if a task
     * exists for the photo id, and it is marked filled only when the task state is 3. Otherwise
     * the listener removes itself.
     */
    @Override
    public void onPrepareDataSource(Player.DeferredScope scope, DataSource request) {
      if (logged) {
        clickEvent.params = buildLogParams(0).toString();
        stat.setResultCode(mode);
        if (VpPrefetcher.getInstance().isAvailable()) {
          TaskSnapshot snapshot = VpPrefetcher.getInstance().getTaskInfo(feed.mPhoto.mId);
          VideoStatBuilder.PreloadResponse result = new VideoStatBuilder.PreloadResponse();

          if (snapshot != null) {
            result.mPreloadResult = new VideoStatBuilder.PreloadInfo();
            result.mPreloadResult.mPreloadmode = snapshot.getPreloadMode().getValue();
            result.mPreloadResult.mPreloadUrl = snapshot.getUrl();
            result.mPreloadResult.mFillPreload = snapshot.getState() == 3 ? true : false;
          }
          stat.setPreloadInfo(result);
        }
        super.onPrepareDataSource(scope, request);
      } else {
        player.removeListener(this);
      }
    }

    /**
     * Adds this listener's cached flag and the given duration to a copy of the feed's stat params.
     */
    public final EventParams2 buildLogParams(long cachedDuration) {
      EventParams2.ParamsBuilder copy = FeedUtils.buildStatParams(feed).copy();
      copy.put("is_cached", cached);
      copy.put("cached_duration", cachedDuration);
      return copy.getParams();
    }

    @Override
    public boolean isTransferable() {
      return false;
    }

    /**
     * Codes 1 to 5 map to names; any other code gives "unknown".
     */
    public final String stopReasonName(int code) {
      switch (code) {
        case 3:
          return "slide_up";
        case 2:
          return "slide_down";
        case 1:
          return "click";
        case 4:
          return "click_pre";
        case 5:
          return "auto_click";
        default:
          return "unknown";
      }
    }

  }

}
