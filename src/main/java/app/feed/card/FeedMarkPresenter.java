/*
 * Shows a picture mark on feed cards whose feed is an image type and hides it for all others; the
 * presenter's own view is that ImageView.
 */
package app.feed.card;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;

/**
 * Feed 标志模块，图片类型的 feed 显示图片标志
 */
public class FeedMarkPresenter extends BaseViewHolder<Feed> {
    public ImageView markView;

    @Override
    public void bindViews() {
        super.bindViews();
        markView = (ImageView) getView();
    }

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        if (FeedUtils.isImageType(feed)) {
            markView.setVisibility(View.VISIBLE);
            markView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        } else {
            // Hiding the view, not just leaving it alone, keeps a recycled card from showing the
            // mark of an earlier image feed.
            markView.setVisibility(View.GONE);
        }
    }


}
