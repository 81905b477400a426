/*
 * Drives the MP3 download button of a feed card. initViews registers a DownloadStateListener with
 * the shared RingtoneDownloadManager for the presenter's lifetime, and bind redraws the button
 * from the state FeedStatsInstance holds for the feed. Once the user is logged in, a tap starts a
 * download with a fresh FeedDownloadListener that stores the state codes, while the state listener
 * updates the button live. The static helpers let DownloadStateListener read the model and call
 * the display methods.
 */
package app.feed.detail.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.widget.ProgressStateView;

import app.common.ResourceUtils;
import app.ringtone.RingtoneDownloadManager;
import f.j.d.oa.feedstats.FeedStatsInstance;
import f.j.d.oa.feedstats.ProgressValue;
import f.j.d.p.feeditem.FeedItem;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.ui.drawable.DrawableFactory;
import app.proxy.ProxyRegistry;
import app.util.DensityUtils;

public class RingtoneDownloadPresenter extends AutoPlayPresenter {
    public LinearLayout container;
    public TextView statusText;
    public ProgressStateView progressView;
    /**
     * Kept so that release removes the same instance that initViews added.
     */
    public RingtoneDownloadManager.Listener downloadListener;

    // Static entry points through which the download listeners reach this presenter.
    public static Object getFeedModelForStart(RingtoneDownloadPresenter presenter) {
        return presenter.getModel();
    }

    public static Object getFeedModelForComplete(RingtoneDownloadPresenter presenter) {
        return presenter.getModel();
    }

    public static Object getFeedModelForError(RingtoneDownloadPresenter presenter) {
        return presenter.getModel();
    }

    public static void showSuccessOf(RingtoneDownloadPresenter presenter) {
        presenter.showSuccess();
    }

    public static Object getFeedModelForProgress(RingtoneDownloadPresenter presenter) {
        return presenter.getModel();
    }

    @Override
    public void initViews() {
        super.initViews();
        container = findView(R.id.tv_4);
        statusText = findView(R.id.text_4);
        progressView = findView(R.id.image_4);
        downloadListener = createStateListener();
        RingtoneDownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void release() {
        super.release();
        // Removing the listener stops the singleton manager from holding and calling this
        // presenter after release.
        RingtoneDownloadManager.getInstance().removeListener(downloadListener);
    }

    // Restores the button from the stored download state of the bound feed.
    public final void refreshStatus() {
        ProgressValue progressValue = FeedStatsInstance.getInstance().getStatsForFeed(getModel().feed);
        // The codes match those FeedDownloadListener writes: 0 gives the normal look, 1 shows
        // progress with its stored percentage, 2 the complete look and 3 the failed look; unknown
        // codes fall back to the normal look.
        switch (progressValue.primary) {
            case 0:
                showError();
                break;
            case 1:
                showProgress(progressValue.secondary);
                break;
            case 2:
                // The live completion callback passes true, while a restored completion passes
                // false.
                setPaused(false);
                break;
            case 3:
                showSuccess();
                break;
            default:
                showError();
                break;
        }
    }

    public final RingtoneDownloadManager.Listener createStateListener() {
        return new DownloadStateListener(this);
    }

    public void onDownloadClick() {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).
                    login(getActivity(), 0, ResourceUtils.getFormattedString(R.string.login_continue, new Object[0]), (requestCode, resultCode, data) -> {
                        if (Me.getInstance().isLoggedIn()) {
                            onDownloadClick();
                        }
                    });
            return;
        }
        // State 1 means a download is already running.
        if (progressView.getState() != 1) {
            SingleFeedLogger logger = getLogger();
            // Each click gets its own FeedDownloadListener, which shares the presenter's logger.
            RingtoneDownloadManager.getInstance().downloadWithPermission(getModel().feed, new FeedDownloadListener(this, logger));
            // The click is logged after the download request is issued, and only when no download
            // was running.
            logger.logMp3Click();
        }
    }

    public final void showSuccess() {
        // Shows the progress view's failed look, which download errors and stored state 3 both
        // lead to.
        progressView.showFailed();
        statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
    }

    public final void showError() {
        // Shows the progress view's normal look, used for stored state 0 and for unknown codes.
        progressView.showNormal();
        statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
    }

    public final void showProgress(int progress) {
        progressView.setProgress(progress);
        // Progress and completion color the label color_ff8000, while the normal and failed looks
        // use translucent black.
        statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    }

    public static void showProgressOf(RingtoneDownloadPresenter presenter, int progress) {
        presenter.showProgress(progress);
    }

    public static void setPausedOf(RingtoneDownloadPresenter presenter, boolean isIndeterminate) {
        presenter.setPaused(isIndeterminate);
    }

    @Override
    public void bind(FeedItem item, PlayerHolder holder) {
        super.bind(item, holder);
        // The one-time setup of label, 9 dp ring radius, the three icons and the click listener
        // runs only when isRebind is false; every bind still refreshes the status.
        if (!isRebind()) {
            statusText.setText(R.string.mp3);
            progressView.progressRing.setRadius(DensityUtils.dpToPx(9.0f));
            progressView.successDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_successful,
                    R.color.color_20c659, 0, false);
            progressView.retryDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_refresh,
                    R.color.color_000000_alpha_54, 0, false);
            progressView.normalDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_nav_mp3download,
                    R.color.color_000000_alpha_54, 0, false);
            container.setOnClickListener(view -> onDownloadClick());
        }
        refreshStatus();
    }

    public final void setPaused(boolean isIndeterminate) {
        // The flag is passed unchanged to progressView.showSuccess.
        progressView.showSuccess(isIndeterminate);
        statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    }
}
