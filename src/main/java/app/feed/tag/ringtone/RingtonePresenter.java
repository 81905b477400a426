/*
 * Drives the set-as-ringtone button on a feed card. A click passes a login check and a busy-state
 * check, then a support and permission check, then a confirm dialog. Confirming starts
 * RingtoneSettingManager.downloadWithPermission with a RingtoneSetListener, which records states
 * in FeedStatsAltInstance. refreshState restores those states on bind. A RingtoneStateListener,
 * registered in onCreateView and removed in onDestroyView, updates the visible card live.
 * TagFeedFragment clears this store on each reset load.
 */
package app.feed.tag.ringtone;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.widget.ProgressStateView;

import app.activity.BaseActivity;
import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.common.ResourceUtils;
import app.ringtone.RingtoneSettingManager;
import app.ringtone.RingtoneUtils;
import f.j.d.oa.feedstats.FeedStatsAltInstance;
import f.j.d.oa.feedstats.ProgressValue;
import app.feed.tag.log.FeedEventLogger;
import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.network2.SchedulerPools;
import app.util.DensityUtils;
import app.util.DialogUtils;

public class RingtonePresenter extends BaseViewHolder<Feed> {
  public TextView titleView;
  public ProgressStateView progressView;
  /**
   * Created once per view; the same instance must be removed in onDestroyView.
   */
  public RingtoneSettingManager.Listener stateListener;

  @Override
  public void onCreateView() {
    super.onCreateView();
    titleView = (TextView) findViewById(R.id.feed_tv_1);
    progressView = (ProgressStateView) findViewById(R.id.progress_state_view_1);
    stateListener = createStateListener();
    RingtoneSettingManager.getInstance().addListener(stateListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removing the listener stops the setting manager from reaching a destroyed presenter.
    RingtoneSettingManager.getInstance().removeListener(stateListener);
  }

  public final void refreshState() {
    // This reads the ringtone store (FeedStatsAltInstance), not the download store used by
    // DownloadPresenter.
    ProgressValue progressValue =
      FeedStatsAltInstance.getInstance().getStatsForFeed(getModel());
    // 1: in progress, 2: done, 3: failed, anything else: idle
    switch (progressValue.primary) {
      case 1:
        setProgress(progressValue.secondary);
        break;
      case 3:
        showStopped();
        break;
      case 2:
        // A restored done state passes false, while RingtoneStateListener.onSuccess passes true.
        setPlaying(false);
        break;
      default:
        showReady();
        break;
    }
  }

  public final RingtoneSettingManager.Listener createStateListener() {
    return new RingtoneStateListener(this);
  }

  public void onItemClick() {
    if (!Me.getInstance().isLoggedIn()) {
      // After login the click is repeated only if login succeeded.
      ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,
        ResourceUtils.getFormattedString(R.string.login_continue), (requestCode, resultCode, data) -> {
          if (Me.getInstance().isLoggedIn()) {
            onItemClick();
          }
        });
      return;
    }
    // Clicks while the progress view reports state 1 are ignored.
    if (progressView.getState() != 1) {
      checkPermissionAndSet();
      // The click is logged as soon as checkPermissionAndSet returns, which may only have opened a
      // dialog.
      FeedEventLogger.logRingClick(getModel());
    }

  }

  public void onSetRingtoneClick() {
    // With no UGC sound, no dialog appears and nothing is set, though onItemClick has already
    // logged the click.
    if (getModel().mPhoto.mUgcSound != null) {
      DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
      // The confirm message is formatted with the sound's title from RingtoneUtils.
      builder.setMessage(ResourceUtils.getFormattedString(R.string.change_ringtone,
        RingtoneUtils.getSoundTitle(getModel().mPhoto.mUgcSound)));
      builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), dialog -> {
        FeedEventLogger.logRingSettingsCancel(getModel());
        dialog.dismiss();
      });
      // Confirming dismisses the dialog, then starts the setting request with a new
      // RingtoneSetListener, then logs the confirm.
      builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.ok),
        dialog -> {
          dialog.dismiss();
          RingtoneSettingManager.getInstance().downloadWithPermission(getModel(), new RingtoneSetListener(this));
          FeedEventLogger.logRingSettingsConfirm(getModel());
        });
      DesignAlertDialog dialog = builder.build();
      // The cast requires the host activity to be a BaseActivity, or it throws ClassCastException.
      DialogUtils.showDialog((BaseActivity) getActivity(), dialog);
    }
  }

  public void checkPermissionAndSet() {
    // When ringtone setting is not supported yet, a dialog asks for write permission. Otherwise
    // the confirm step runs at once.
    if (!RingtoneUtils.isSupport(getActivity())) {
      DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
      builder.setMessage(ResourceUtils.getFormattedString(R.string.set_ringtone_permission_title));
      builder.setTitle(ResourceUtils.getFormattedString(R.string.set_ringtone_permission_content));
      // The permission result is observed on the main scheduler, since both outcomes show dialogs.
      builder.setPositiveButton(ResourceUtils.getTextRes(R.string.ok),
        dialog -> RingtoneUtils.requestWritePermissionWrap()
          .observeOn(SchedulerPools.MAIN_SCHEDULER)
          .subscribe(aBoolean -> {
            // Granted: close this dialog and go on to the confirm dialog.
            if (aBoolean) {
              dialog.dismiss();
              onSetRingtoneClick();
            } else {
              // Refused: run the check again, which shows the permission dialog again while still
              // unsupported.
              checkPermissionAndSet();
            }
          }));
      DesignAlertDialog dialog = builder.build();
      DialogUtils.showDialog((BaseActivity) getActivity(), dialog);
    } else {
      onSetRingtoneClick();
    }
  }

  /**
   * resetStopped gives the failed look and resetState the idle look; RingtoneStateListener uses
   * both.
   */
  public static void resetStopped(RingtonePresenter presenter) {
    presenter.showStopped();
  }

  public static void resetState(RingtonePresenter presenter) {
    presenter.showReady();
  }

  public final void showStopped() {
    progressView.showFailed();
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_000000_alpha_54)));
  }

  public final void showReady() {
    progressView.showNormal();
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_000000_alpha_54)));
  }

  public final void setProgress(int percent) {
    progressView.setProgress(percent);
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_ff8000)));
  }

  @Override
  public void onBindData(Feed model, PresenterViewHolder.HolderState state) {
    super.onBindData(model, state);
    // Unlike DownloadPresenter, both the title and the progress view's parent open the click flow.
    if (!isDetached()) {
      progressView.progressRing.setRadius(DensityUtils.dpToPx(7.0F));
      progressView.successDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_successful, R.color.color_20c659,
          0, false);
      progressView.retryDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_refresh, R.color.color_000000_alpha_54,
          0, false);
      progressView.normalDrawable =
        DrawableFactory.createProgressRingDrawable(R.drawable.ic_nav_ringtones, R.color.color_000000_alpha_54,
          0, false);
      titleView.setOnClickListener(v -> onItemClick());
      ((ViewGroup) progressView.getParent()).setOnClickListener(v -> onItemClick());
    }
    // This runs even when detached, so the state is still refreshed from the store.
    refreshState();
  }

  public final void setPlaying(boolean result) {
    progressView.showSuccess(result);
    titleView.setTextColor(ResourceUtils.getColorValue((R.color.color_ff8000)));
  }

  public static void updatePlaying(RingtonePresenter presenter, boolean result) {
    presenter.setPlaying(result);
  }

  public static void updateProgress(RingtonePresenter presenter, int progress) {
    presenter.setProgress(progress);
  }

  /**
   * This getter and the four below all return the bound model. RingtoneStateListener compares each
   * callback's feed with one of them.
   */
  public static Object getFeed(RingtonePresenter presenter) {
    return presenter.getModel();
  }

  public static Object getDownloadFeed(RingtonePresenter presenter) {
    return presenter.getModel();
  }

  public static Object getPlayingFeed(RingtonePresenter presenter) {
    return presenter.getModel();
  }

  public static Object getSelectedFeed(RingtonePresenter presenter) {
    return presenter.getModel();
  }

  public static Object getPendingFeed(RingtonePresenter presenter) {
    return presenter.getModel();
  }
}
