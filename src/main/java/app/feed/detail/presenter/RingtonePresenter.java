/*
 * Drives the ringtone action button in slot tv_3. It shows the feed's ringtone progress state and,
 * on tap, walks the user through login, a write-permission prompt and a confirmation before
 * starting the ringtone download. A listener is registered with the shared RingtoneSettingManager
 * in initViews and removed in release; it keeps the button in step with updates, so those two
 * calls must stay paired. The state shown comes from FeedStatsAltInstance, whose primary code
 * picks one of the show methods below.
 */
package app.feed.detail.presenter;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.widget.ProgressStateView;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.ringtone.RingtoneSettingManager;
import app.ringtone.RingtoneUtils;
import f.j.d.oa.feedstats.FeedStatsAltInstance;
import f.j.d.oa.feedstats.ProgressValue;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.network2.SchedulerPools;
import app.util.DensityUtils;
import app.util.DialogUtils;

public class RingtonePresenter extends AutoPlayPresenter {

  public LinearLayout container;
  public TextView statusText;
  public ProgressStateView progressView;

  /**
   * Held in a field so that release unregisters the same instance that initViews added.
   */
  public RingtoneSettingManager.Listener ringtoneListener;

  @Override
  public void initViews() {
    super.initViews();
    container = (LinearLayout) findViewById(R.id.tv_3);
    statusText = (TextView) findViewById(R.id.text_3);
    progressView = (ProgressStateView) findViewById(R.id.image_3);
    ringtoneListener = createRingtoneListener();
    RingtoneSettingManager.getInstance().addListener(ringtoneListener);
  }

  @Override
  public void release() {
    super.release();
    RingtoneSettingManager.getInstance().removeListener(ringtoneListener);
  }

  public final void updateRingtoneState() {
    ProgressValue progressValue = FeedStatsAltInstance.getInstance().getStatsForFeed(getModel().feed);
    // Maps the primary code: 0 shows normal, 1 shows progress with secondary as the amount, 2
    // shows success via showSuccess(false), and 3 shows the failed view. Any other code falls back
    // to normal.
    switch (progressValue.primary) {
      case 0:
        showDefaultState();
        break;
      case 1:
        showProgress(progressValue.secondary);
        break;
      case 2:
        setLoading(false);
        break;
      case 3:
        showLoadingState();
        break;
      default:
        showDefaultState();
        break;
    }
  }

  public final RingtoneSettingManager.Listener createRingtoneListener() {
    return new RingtoneStateListener(this);
  }

  public void onRingtoneClick() {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,
              ResourceUtils.getFormattedString(R.string.login_continue), (int requestCode, int resultCode, Intent data) -> {
                if (Me.getInstance().isLoggedIn()) {
                  onRingtoneClick();
                }
              });
    } else {
      // Clicks are ignored while the progress view reports state 1. The ring click is logged only
      // when the flow actually starts, and only if a logger exists.
      if (progressView.getState() != 1) {
        checkPermissionAndApply();
        if (getLogger() != null) {
          getLogger().logRingClick();
        }
      }
    }
  }

  public void applyRingtone() {
    // A feed whose photo has no UGC sound gets no dialog at all.
    if (getModel().feed.mPhoto.mUgcSound != null) {
      // The logger is read once and captured, so both dialog buttons log through the same instance
      // even if the presenter is rebound before a button is tapped.
      final SingleFeedLogger logger = getLogger();
      DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
      builder.setMessage(
              ResourceUtils.getFormattedString(R.string.change_ringtone, RingtoneUtils.getSoundTitle(getModel().feed.mPhoto.mUgcSound)));
      builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), (DesignAlertDialog dialog) -> {
        if (logger != null) {
          logger.logRingSettingsCancel();
        }
        dialog.dismiss();
      });
      builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.ok), (DesignAlertDialog dialog) -> {
        dialog.dismiss();
        // The dialog is dismissed before the download starts. RingtoneDownloadListener receives
        // this presenter and the logger for its callbacks.
        RingtoneSettingManager.getInstance().downloadWithPermission(getModel().feed, new RingtoneDownloadListener(this, logger));
        if (logger != null) {
          logger.logRingSettingsConfirm();
        }
      });
      DesignAlertDialog alertDialog = builder.build();
      DialogUtils.showDialog((BaseActivity) getActivity(), alertDialog);
    }
  }

  public void checkPermissionAndApply() {
    // When ringtone setting is not supported for the activity, a dialog first asks for write
    // permission; otherwise the ringtone confirmation opens directly.
    if (!RingtoneUtils.isSupport(getActivity())) {
      DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
      builder.setMessage(ResourceUtils.getFormattedString(R.string.set_ringtone_permission_title));
      builder.setTitle(ResourceUtils.getFormattedString(R.string.set_ringtone_permission_content));
      builder.setPositiveButton(ResourceUtils.getTextRes(R.string.ok), (DesignAlertDialog dialog) ->
              RingtoneUtils.requestWritePermissionWrap().observeOn(SchedulerPools.MAIN_SCHEDULER)
                      .subscribe(aBoolean -> {
                        if (aBoolean) {
                          dialog.dismiss();
                          applyRingtone();
                        } else {
                          // A denied request runs the check again, which shows the permission
                          // prompt once more.
                          checkPermissionAndApply();
                        }
                      }));
      DesignAlertDialog alertDialog = builder.build();
      DialogUtils.showDialog((BaseActivity) getActivity(), alertDialog);
    } else {
      applyRingtone();
    }
  }

  public final void showLoadingState() {
    // The failed and default states use the gray label color; the progress and success states
    // switch the label to orange.
    progressView.showFailed();
    statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
  }

  public final void showDefaultState() {
    progressView.showNormal();
    statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
  }

  public final void showProgress(int progress) {
    progressView.setProgress(progress);
    statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
  }

  public final void setLoading(boolean loading) {
    progressView.showSuccess(loading);
    statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    // The label, ring radius, state drawables and click listener are set only on the first bind; a
    // rebind skips them.
    if (!isRebind()) {
      statusText.setText(R.string.ring);
      progressView.progressRing.setRadius(DensityUtils.dpToPx(9.0F));
      progressView.successDrawable = DrawableFactory.createProgressRingDrawable(
              R.drawable.ic_universal_successful, R.color.color_20c659, 0, false);
      progressView.retryDrawable = DrawableFactory.createProgressRingDrawable(
              R.drawable.ic_universal_refresh, R.color.color_000000_alpha_54, 0, false);
      progressView.normalDrawable = DrawableFactory.createProgressRingDrawable(
              R.drawable.ic_nav_ringtones, R.color.color_000000_alpha_54, 0, false);
      container.setOnClickListener(v -> onRingtoneClick());
    }
    // Runs on every bind so that a reused view reflects the current feed's stats.
    updateRingtoneState();
  }
}
