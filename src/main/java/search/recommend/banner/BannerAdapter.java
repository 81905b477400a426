/*
 * Looping banner list in which every item uses one layout and a composite holder. createPresenter
 * builds a plain BaseViewHolder and adds a BannerViewHolder at index 0. On each bind that child
 * finds the image view, sets a placeholder color, loads the banner image and attaches a
 * BannerClickListener.
 */
package search.recommend.banner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.search.R;

import app.feed.model.BannerInfo;
import app.card.base.BaseViewHolder;
import app.card.base.LoopingAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.util.ViewUtils;

/** Banner adapter. */
public class BannerAdapter extends LoopingAdapter<BannerInfo> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_home_banner_item);
    }

    @Override
    public BaseViewHolder<BannerInfo> createPresenter(int viewType) {
        BaseViewHolder<BannerInfo> presenter = new BaseViewHolder<>();
        // Passing null selects the EmptyItem constructor, the only one with a parameter, which
        // just calls the no-argument one.
        presenter.add(0, new BannerViewHolder(null));
        return presenter;
    }


    /** Banner view holder. */
    class BannerViewHolder extends BaseViewHolder<BannerInfo> {
        public KwaiImageView imageView;

        public BannerViewHolder() {
        }

        // Accessors that let the click listener reach this holder's context.
        public static Context getContext(BannerViewHolder holder) {
            return holder.getContext();
        }

        /**
         * Returns the same context as getContext; BannerClickListener passes it to
         * createIntentViaUri.
         */
        public static Context getHostContext(BannerViewHolder holder) {
            return holder.getContext();
        }

        /**
         * The same context once more; the listener starts the transfer intent with it.
         */
        public static Context getParentContext(BannerViewHolder holder) {
            return holder.getContext();
        }

        /** The adapter that owns this holder. */
        BannerAdapter getAdapter() {
            return BannerAdapter.this;
        }

        @Override
        public void bindViews() {
            super.bindViews();
            this.imageView = (KwaiImageView) this.findViewById(R.id.item_image);
        }

        @Override
        public void unbindViews() {
            super.unbindViews();
        }

        public BannerViewHolder(EmptyItem unused) {
            this();
        }

        @Override
        public void bindData(BannerInfo banner, PresenterViewHolder.HolderState state) {
            super.bindData(banner, state);
            this.imageView.setPlaceHolderImage(
                    new ColorDrawable(ResourceUtils.getColorValue(R.color.color_000000_alpha_4)));
            this.imageView.setImageUrl(banner.mImageUrl);
            this.imageView.setOnClickListener(new BannerClickListener(this, banner));
        }
    }
}
