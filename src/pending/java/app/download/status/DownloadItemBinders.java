package app.download.status;

import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;

public class DownloadItemBinders extends BaseViewHolder {

  /**
   * Each presenter is bound to one child view id; the click presenter goes under 0 and sets its
   * listeners on the item's own view.
   */
  public DownloadItemBinders() {
    registerPresenter(R.id.tv_download_new_badge, new NewBadgeHolder());
    registerPresenter(R.id.tv_download_gif_type, new GifTypeBadgeHolder());
    registerPresenter(R.id.tv_download_image_type, new ImageTypeBadgeHolder());
    registerPresenter(R.id.iv_download_select, new SelectCheckHolder());
    registerPresenter(R.id.iv_download_status, new DownloadStatusView());
    registerPresenter(R.id.pb_download, new ProgressHolder());
    registerPresenter(R.id.iv_download_cover, new DownloadCoverHolder());
    registerPresenter(0, new DownloadClickHolder());
  }
}
