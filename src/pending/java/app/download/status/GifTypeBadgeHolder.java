package app.download.status;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.photo.cache.VideoFileUtils;
import app.download.list.DownloadListItem;
import app.ui.drawable.DrawableFactory;

public class GifTypeBadgeHolder extends BaseDownloadHolder {

    public TextView badgeView;

    @Override
    public void onAttach() {
        super.onAttach();
        badgeView = (TextView) this.findView(R.id.tv_download_gif_type);
    }

    @Override
    public void onBind(DownloadListItem itemModel, HolderState holderState) {
        super.onBind(itemModel, holderState);
        // The background is built once per holder; only visibility changes on each bind.
        if (!isInitialized()) {
            badgeView.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff_alpha_72, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_2dp)));
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between items.
        if (VideoFileUtils.isHighRate(itemModel.video)) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }
}
