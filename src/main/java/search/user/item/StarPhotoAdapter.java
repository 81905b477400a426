/*
 * Grid adapter for the feed thumbnails on one star-user card. Each StarPhotoHolder reads the
 * card's NewRecommendUser from adapter extra 10, which StarPhotoPresenter sets before handing over
 * the feeds. It paints the cover color, loads the thumbnail and attaches listeners that log shows
 * and clicks. A click copies every item in this adapter into a new feed list and opens the detail
 * pager at the tapped position.
 */
package search.user.item;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.search.R;

import app.feed.response.FeedResponse;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.pagelist.FeedList;
import app.util.ViewUtils;

public class StarPhotoAdapter extends ItemAdapter<Feed> {
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_star_photo);
    }

    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        return new StarPhotoHolder();
    }

    /**
     * Inner, non-static class so openDetail can read the enclosing adapter's items through
     * StarPhotoAdapter.this.
     */
    public class StarPhotoHolder extends BaseViewHolder<Feed> {
        public KwaiImageView photoView;

        @Override
        public void bindViews() {
            super.bindViews();
            photoView = (KwaiImageView) findView(R.id.star_photo);
        }

        @Override
        public void bind(Feed model, PresenterViewHolder.HolderState state) {
            super.bind(model, state);
            // Key 10 must hold the NewRecommendUser that StarPhotoPresenter.bind stored, or the
            // cast fails.
            NewRecommendUser user = (NewRecommendUser) getExtra(10);

            // The cover color fills the tile behind the thumbnail while the image loads.
            photoView.setBackgroundColor(FeedUtils.getCoverColor(model));
            photoView.loadUri(Uri.parse(FeedUtils.getThumbnailUrl(model)), 0, 0, new PhotoLoadListener(this, user));
            photoView.setOnClickListener(new PhotoClickListener(this, user));
        }

        public void openDetail(int position) {
            // Filled below with this adapter's feeds in adapter order, so the tapped position
            // selects the same feed in the pager.
            FeedList<FeedResponse, Feed> feedList = new StarPhotoDataSource(StarPhotoHolder.this);

            for (Feed item : StarPhotoAdapter.this.getItems2()) {
                feedList.add(item);
            }

            PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(1);
            builder.setShowSinglePage(false);
            builder.setPageList(feedList);
            builder.setSelectedIndex(position);
            PhotoPageParams params = builder.build();
            getFragment().startActivity(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params));
        }
    }
}
