/*
 * Shows the new badge on a download card only when the bound video's status is 4 and its mIsNew
 * flag is set. The badge is checked again on each bind, when BaseDownloadHolder reports a change
 * to the bound video, and when a DownloadItemRef event for this exact item arrives on the
 * EventBus.
 */
package app.download.status;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.download.item.DownloadItemRef;
import app.download.list.DownloadListItem;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBadgeHolder extends BaseDownloadHolder {

    public TextView badgeView;

    @Override
    public void onAttach() {
        super.onAttach();
        badgeView = (TextView) this.findView(R.id.tv_download_new_badge);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getEventBus().unregister(this);
    }

    @Override
    public void onBind(DownloadListItem itemModel, HolderState holderState) {
        super.onBind(itemModel, holderState);
        if (!isInitialized()) {
            badgeView.setBackground(DrawableFactory.createColorRoundRectFromRes(R.color.color_ff8000, 0, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_2dp),
                    ResourceUtils.getDimenPx(R.dimen.kwai_dimen_2dp), 0));
            // The holder registers once, on the first bind, and unregisters in onDetach. Its
            // subscriber runs on the main thread because it changes the view.
            getEventBus().register(this);
        }
        updateNewBadge(itemModel.video);
    }

    public final void updateNewBadge(Video video) {
        if (video.mStatus == 4 && video.mIsNew) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(DownloadItemRef ref) {
        // Events are matched by identity against the bound item, so other cards ignore them.
        if (ref.item == getModel()) {
            updateNewBadge(ref.item.video);
        }
    }

    @Override
    public void onBoundVideoChanged(Video video) {
        updateNewBadge(video);
    }
}
