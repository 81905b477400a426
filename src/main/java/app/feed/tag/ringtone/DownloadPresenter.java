/*
 * Drives the mp3 download button on a feed card. Per-feed download state is kept in
 * FeedStatsInstance: RingtoneDownloadListener writes it for each started request, and refreshState
 * reads it back on every bind. A DownloadStateListener, registered with RingtoneDownloadManager in
 * onCreateView and removed in onDestroyView, updates the visible view live while the bound feed is
 * downloading. The static helpers and getters exist for that listener to call.
 */
package app.feed.tag.ringtone;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.widget.ProgressStateView;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.common.ResourceUtils;
import app.ringtone.RingtoneDownloadManager;
import f.j.d.oa.feedstats.FeedStatsInstance;
import f.j.d.oa.feedstats.ProgressValue;
import app.feed.tag.log.FeedEventLogger;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class DownloadPresenter extends BaseViewHolder<Feed> {
  public TextView titleView;
  public ProgressStateView progressView;
  /**
   * Created once per view and registered with the download manager. It must be the same instance
   * that onDestroyView removes.
   */
  public RingtoneDownloadManager.Listener stateListener;

  @Override
  public void onCreateView() {
    super.onCreateView();
    titleView = (TextView) findViewById(R.id.feed_tv_2);
    progressView = (ProgressStateView) findViewById(R.id.progress_state_view_2);
    stateListener = createStateListener();
    RingtoneDownloadManager.getInstance().addListener(stateListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Without this removal the manager would keep calling the listener, and through it a destroyed
    // presenter.
    RingtoneDownloadManager.getInstance().removeListener(stateListener);
  }

  public final void refreshState() {
    // Reading the stored state on each bind makes a recycled view show the new feed's state rather
    // than the previous feed's.
    ProgressValue progressValue = FeedStatsInstance.getInstance().getStatsForFeed(getModel());
    // 1: in progress, 2: done, 3: failed, anything else: idle
    switch (progressValue.primary) {
    case 1:
      setProgress(progressValue.secondary);
      break;
    case 3:
      showStopped();
      break;
    case 2:
      // A finished download restored from the store passes false here, while the live completion
      // callback in DownloadStateListener passes true.
      setPlaying(false);
      break;
    default:
      showReady();
      break;
    }
  }

  public final RingtoneDownloadManager.Listener createStateListener() {
    return new DownloadStateListener(this);
  }

  public final void onItemClick() {
    // Guest users are sent to login first. The callback repeats the click only if the user is now
    // logged in, so a cancelled login does nothing.
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,
        ResourceUtils.getFormattedString(R.string.login_continue), (requestCode, resultCode, data) -> {
          if (Me.getInstance().isLoggedIn()) {
            onItemClick();
          }
        });
      return;
    }
    // Clicks while the progress view reports state 1 are ignored. Otherwise a download starts with
    // a fresh RingtoneDownloadListener that records its progress in FeedStatsInstance.
    if (progressView.getState() != 1) {
      RingtoneDownloadManager.getInstance()
        .downloadWithPermission(getModel(), new RingtoneDownloadListener(this));
      FeedEventLogger.logMp3Click(getModel());
    }


  }

  /**
   * Static helpers like this one let DownloadStateListener drive the view; this one gives the
   * failed look.
   */
  public static void resetDisplay(DownloadPresenter presenter) {
    presenter.showStopped();
  }

  public final void showStopped() {
    progressView.showFailed();
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_000000_alpha_54)));
  }

  public final void showReady() {
    progressView.showNormal();
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_000000_alpha_54)));
  }

  /**
   * percent is expected as 0 to 100, as produced by the listeners from a fractional progress.
   */
  public final void setProgress(int percent) {
    progressView.setProgress(percent);
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_ff8000)));
  }

  @Override
  public void onBindData(Feed model, PresenterViewHolder.HolderState state) {
    super.onBindData(model, state);
    // The ring drawables and the click handler on the progress view's parent are set only while
    // attached, but refreshState below always runs.
    if (!isDetached()) {
      progressView.progressRing.setRadius(DensityUtils.dpToPx(7.0F));
      progressView.successDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_successful,
          R.color.color_20c659, 0, false);
      progressView.retryDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_refresh,
          R.color.color_000000_alpha_54, 0, false);
      progressView.normalDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_nav_mp3download,
          R.color.color_000000_alpha_54, 0, false);
      ((ViewGroup) progressView.getParent()).setOnClickListener(v -> onItemClick());
    }
    refreshState();
  }

  /**
   * Success and in-progress both tint the title orange, while failed and idle use the 54% alpha
   * black.
   */
  public final void setPlaying(boolean result) {
    progressView.showSuccess(result);
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_ff8000)));
  }

  public static void updatePlaying(DownloadPresenter presenter, boolean result) {
    presenter.setPlaying(result);
  }

  public static void updateProgress(DownloadPresenter presenter, int percent) {
    presenter.setProgress(percent);
  }

  /**
   * This getter and the three below all return the bound model. DownloadStateListener compares
   * each callback's feed against one of them.
   */
  public static Object getFeed(DownloadPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getPendingFeed(DownloadPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getPlayingFeed(DownloadPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getSelectedFeed(DownloadPresenter presenter) {
    return presenter.getModel();
  }
}
