/*
 * Shows a download's state on one list-item label and lets a tap on it pause or resume that
 * download. onBind finds the label and wires the tap. Both bind and onBoundVideoChanged go through
 * applyState, which hides the label for a selected item and otherwise maps the video's status code
 * to one show or hide method. Each show method sets visibility, text, background and a left icon
 * in the same order. startDownload keeps the download subscription in downloadDisposable so
 * onUnbind can dispose it.
 */
package app.download.status;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import app.photo.cache.PhotoDownloadManager;
import app.photo.cache.VideoFileUtils;
import app.download.list.DownloadListItem;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class DownloadStatusView extends BaseDownloadHolder {

    /**
     * Icon edge in pixels, computed once from 18dp when the class loads and shared by every
     * instance.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(18f);

    public TextView statusView;
    /**
     * Set only after permission is granted, and each new download overwrites the reference.
     */
    public Disposable downloadDisposable;

    @Override
    public void onBind() {
        super.onBind();
        statusView = (TextView) findView(R.id.iv_download_status);
        statusView.setOnClickListener(view -> onStatusClick());
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Stays null until a download has started with permission granted, hence the check.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
    }

    /**
     * Reads the status from the bound model's video on every tap, so it acts on the current state
     * rather than the state at bind time.
     */
    public void onStatusClick() {
        Video video = getModel().video;
        // 1 waiting, 2 paused, 3 downloading, 5 failed
        switch (video.mStatus) {
            // Waiting (1) and downloading (3) both pause.
            case 1:
            case 3:
                PhotoDownloadManager.pauseVideo(video);
                break;
            // Paused (2) and failed (5) restart, which goes through the permission request first.
            case 2:
            case 5:
                startDownload(video);
                break;
            // Status 4, which updateStatus treats as completed, and unknown codes do nothing, so
            // tapping there has no effect.
            default:
                break;
        }
    }

    public final void hideCompleted() {
        statusView.setVisibility(View.GONE);
    }

    public final void showDownloading() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.downloading_ellipsis);
        // A transparent background resets any red background a previous showFailed call left on
        // this view.
        statusView.setBackgroundColor(ResourceUtils.getColorValue(android.R.color.transparent));
        setStatusIcon(R.drawable.ic_download_pause);
    }

    public final void showFailed() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.failed);
        // Only the failed state gets a tinted background, and it gets the refresh icon because a
        // tap on a failed item starts the download again.
        statusView.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_e52556_alpha_87));
        setStatusIcon(R.drawable.ic_universal_refresh);
    }

    public final void showPaused() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.pause);
        statusView.setBackgroundColor(ResourceUtils.getColorValue(android.R.color.transparent));
        setStatusIcon(R.drawable.ic_download_play);
    }

    /**
     * Has the same effect as hideCompleted; applyState uses it for selected items so the label
     * stays hidden whatever the status.
     */
    public final void hideForFlag() {
        statusView.setVisibility(View.GONE);
    }

    public final void showWaiting() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.waiting);
        statusView.setBackgroundColor(ResourceUtils.getColorValue(android.R.color.transparent));
        setStatusIcon(R.drawable.ic_download_clock);
    }

    @Override
    public void bind(DownloadListItem listItem, PresenterViewHolder.HolderState holderState) {
        super.bind(listItem, holderState);
        applyState(listItem);
    }

    @SuppressLint("CheckResult")
    public final void startDownload(final Video video) {
        // Asks for storage write permission first; the download starts only on a granted result,
        // and a denial or an error from the permission stream is dropped with no feedback.
        PermissionChecker.requestPermission(getActivityRef(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Passes the video's ID, author, chosen bit rate, thumbnail path, rate
                        // list and watermark flag; only the returned Disposable is kept.
                        downloadDisposable = PhotoDownloadManager.downloadObservable(
                                video.mId,
                                video.mAuthor,
                                video.mBitRate.mRate,
                                video.mThumbPath,
                                VideoFileUtils.getRateList(video),
                                video.mHasWatermark).subscribe();
                    }
                }, Functions.emptyConsumer());
    }

    public final void updateStatus(Video video) {
        // Maps each known status code to one view state; any other code leaves the label as it
        // was.
        switch (video.mStatus) {
            case 3:
                showDownloading();
                break;
            case 5:
                showFailed();
                break;
            case 4:
                hideCompleted();
                break;
            case 2:
                showPaused();
                break;
            case 1:
                showWaiting();
                break;
            default:
                break;
        }
    }

    public final void setStatusIcon(int iconId) {
        // The drawable is tinted white and given explicit bounds because setCompoundDrawables,
        // unlike setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's current
        // bounds.
        Drawable drawable = DrawableFactory.createTintedDrawable(iconId, R.color.color_ffffff);
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        statusView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Selection wins over status: a selected item that is downloading shows no label until
     * applyState runs again while it is unselected.
     */
    public final void applyState(DownloadListItem listItem) {
        if (listItem.selected) {
            hideForFlag();
        } else {
            updateStatus(listItem.video);
        }
    }

    @Override
    public void onBoundVideoChanged(Video video) {
        // Ignores the passed video and re-reads the model, so the view is drawn from
        // getModel().video.
        applyState(getModel());
    }
}
