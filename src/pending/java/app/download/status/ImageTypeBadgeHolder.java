package app.download.status;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.photo.cache.VideoFileUtils;
import app.download.list.DownloadListItem;

public class ImageTypeBadgeHolder extends BaseDownloadHolder {

  public ImageView badgeView;

  @Override
  public void onAttach() {
    super.onAttach();
    badgeView = (ImageView) this.findView(R.id.tv_download_image_type);
  }

  @Override
  public void onBind(DownloadListItem itemModel, HolderState holderState) {
    super.onBind(itemModel, holderState);
    // The drawable is set again on every visible bind; INVISIBLE keeps the badge's space for items
    // that don't qualify.
    if (VideoFileUtils.isLowRate(itemModel.video)) {
      badgeView.setVisibility(View.VISIBLE);
      badgeView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
    } else {
      badgeView.setVisibility(View.INVISIBLE);
    }
  }
}
