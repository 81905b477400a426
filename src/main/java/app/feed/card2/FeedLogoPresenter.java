/*
 * Shows the picture mark on cards whose feed is an image type and hides it for every other feed.
 */
package app.feed.card2;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;

public class FeedLogoPresenter extends BaseViewHolder<Feed> {

    public ImageView logoView;

    @Override
    public void onInit() {
        super.onInit();

        logoView = (ImageView) findView(R.id.feed_image_logo);
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        // Visibility is set in both branches, so a recycled view does not keep the mark.
        if (FeedUtils.isImageType(feed)) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        } else {
            logoView.setVisibility(View.GONE);
        }
    }
}
