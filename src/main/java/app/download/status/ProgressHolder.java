/*
 * Shows a progress bar on a download card while the bound video has status 3, and hides it
 * otherwise or whenever the item's selected flag is set. The bar's maximum and position come from
 * VideoFileUtils.getBitRateMax and getBitRateMin, cast to int. It is refreshed on each bind and
 * whenever the bound video changes.
 */
package app.download.status;

import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.photo.cache.VideoFileUtils;
import app.download.list.DownloadListItem;
import app.ui.drawable.DrawableFactory;

public class ProgressHolder extends BaseDownloadHolder {

    public ProgressBar progressBar;

    @Override
    public void onAttach() {
        super.onAttach();
        progressBar = (ProgressBar) this.findView(R.id.pb_download);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBind(DownloadListItem itemModel, HolderState holderState) {
        super.onBind(itemModel, holderState);
        if (!isInitialized()) {
            progressBar.setProgressDrawable(DrawableFactory.createTwoToneDrawable(android.R.color.transparent, R.color.color_ff6000));
        }
        refreshProgress(itemModel);
    }

    public final void updateProgress(Video video) {
        // status 3: downloading
        if (video.mStatus != 3) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax((int) VideoFileUtils.getBitRateMax(video));
            progressBar.setProgress((int) VideoFileUtils.getBitRateMin(video));
        }
    }

    @Override
    public void onBoundVideoChanged(Video video) {
        // The refresh uses the bound item rather than the passed video, so the selected-flag check
        // still applies.
        refreshProgress(getModel());
    }

    public final void refreshProgress(DownloadListItem itemModel) {
        if (itemModel.selected) {
            hideProgress();
        } else {
            updateProgress(itemModel.video);
        }
    }
}
