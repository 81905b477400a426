/*
 * Supplies the photo detail pager with two kinds of pages, ordinary photo pages and ad pages,
 * chosen per position by whether the item's feed is an ad. getItemViewType returns 1 for ad feeds
 * and 0 otherwise. createItemView and createPresenter both branch on that same value, so a page's
 * layout and its presenter chain always match. createHelper builds the page context shared by the
 * presenters, filling in the activity's view pager, a cover state holder on the context's event
 * bus, and the label and params given at construction.
 */
package app.photodetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.detail.feed.DetailVariantFactory;
import app.detail.presenter.DetailPageContext;
import app.detail.presenter.DetailPresenterList;
import app.detail.ad.presenter.AdChainPresenter;
import app.detail.cover.state.CoverStateHolder;
import app.player.page.PhotoPageParams;
import app.feed.user.FeedUtils;
import app.util.ViewUtils;

public class PhotoDetailPagerAdapter extends PhotoDetailPagerPresenter {
    /**
     * Page params given at construction; createHelper copies its label and the object itself into
     * every page context it builds.
     */
    public PhotoPageParams detailModel;
    public PhotoDetailPagerAdapter(Context context, PhotoPageParams detailModel) {
        super(context);
        this.detailModel = detailModel;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return ViewUtils.inflate(parent, DetailVariantFactory.getItemLayoutId());
        } else {
            return ViewUtils.inflate(parent, R.layout.item_photo_detail_ad);
        }
    }

    @Override
    public BaseViewHolder<DetailFeed> createPresenter(int viewType) {
        BaseViewHolder<DetailFeed> holder = new BaseViewHolder<>();
        if (viewType == 0) {
            holder.addPresenter(0, new DetailPresenterList());
        } else {
            holder.addPresenter(0, new AdChainPresenter());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast requires every item in this adapter to be a DetailFeed, and only its inner feed
        // decides the type.
        DetailFeed feed = (DetailFeed) getItem(position);
        if (FeedUtils.isAdFeed(feed.feed)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public PresenterViewHolder.HolderState createHelper() {
        // Reuses the helper made by the superclass, so that helper must be a DetailPageContext; if
        // the activity layout lacks viewpager_photo_detail, findViewById returns null and
        // viewPager stays null.
        DetailPageContext context = (DetailPageContext) super.createHelper();
        context.viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager_photo_detail);
        context.coverStateHolder = new CoverStateHolder(context.eventBus);
        context.pageLabel = detailModel.label;
        context.pageParams = detailModel;
        return context;
    }
}
