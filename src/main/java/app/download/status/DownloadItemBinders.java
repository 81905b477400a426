/*
 * Builds the downloaded-item card from child presenters, each tied to one view id in the item
 * layout. The click handler is added with 0 instead of a view id and sets its listeners on the
 * whole card view.
 */
package app.download.status;

import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;

public class DownloadItemBinders extends BaseViewHolder {

  public DownloadItemBinders() {
    add(R.id.tv_download_new_badge, new NewBadgeHolder());
    add(R.id.tv_download_gif_type, new GifTypeBadgeHolder());
    add(R.id.tv_download_image_type, new ImageTypeBadgeHolder());
    add(R.id.iv_download_select, new SelectCheckHolder());
    add(R.id.iv_download_status, new DownloadStatusView());
    add(R.id.pb_download, new ProgressHolder());
    add(R.id.iv_download_cover, new DownloadCoverHolder());
    add(0, new DownloadClickHolder());
  }
}
