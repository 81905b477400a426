/*
 * Binds one post card (cover, view-count badge and type mark) and opens the photo detail page when
 * it is clicked. openDetail does nothing but show a toast when offline. Otherwise it builds
 * PhotoPageParams from the hosting BaseRecyclerFragment: its content layout id, its presenter as
 * the page list, and the row position corrected for a header. It then starts the detail activity
 * with request code 1025 and a DetailResultCallback. The host must be a BaseRecyclerFragment
 * inside a BaseActivity, or the casts throw.
 */
package app.profile.feed2;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.profile.card.PostCoverPresenter;
import app.event.stats.ProfileStats;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;

public class FeedDetailPresenter extends BaseViewHolder<Feed> {

  public FeedDetailPresenter() {
    super();
    addPresenter(R.id.iv_post_cover, new PostCoverPresenter());
    addPresenter(R.id.tv_post_badge, new FeedBadgePresenter());
    addPresenter(R.id.type_view, new FeedMarkPresenter());
  }

  public void openDetail() {
    if(!NetworkUtils2.isConnected()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }
    BaseRecyclerFragment fragment = (BaseRecyclerFragment) getFragment();
    PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(fragment.getContentLayoutId());
    builder.setShowSinglePage(false);
    builder.setPageList(fragment.getPresenter());
    // Example: with a header row, a tap at adapter position 3 opens page index 2; without one it
    // opens index 3.
    builder.setPageIndex(hasHeaderItem() ? getPosition() - 1 : getPosition());
    PhotoPageParams params = builder.build();
    ((BaseActivity) getActivity()).startActivityForCallback(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params), 1025, new DetailResultCallback(this));
    ProfileStats.logProfilePhotoTap();
  }

  public final boolean hasHeaderItem() {
    BaseRecyclerFragment fragment = (BaseRecyclerFragment) getFragment();
    // A header is assumed whenever the adapter's row 0 has view type 1.
    return fragment.getAdapter().getItemViewType(0) == 1;
  }

  @Override
  public void bindItem(Feed item, PresenterViewHolder.HolderState holderState) {
    super.bindItem(item, holderState);
    // The click is bound again on each bind, so openDetail reads the current position of the
    // recycled holder.
    ClickBinder.bindClick(getView(), v -> openDetail());
  }
}
