/*
 * Shows a picture marker on image-type feed cards and hides it otherwise. The marker is also
 * hidden whenever the holder extra read by getPosition() equals 2001.
 */
package app.feed.item.actions;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;

/**
 * Presenter for the logo overlay. Each bind sets visibility explicitly, so a recycled view never
 * keeps the previous feed's marker.
 */
public class LogoPresenter extends BaseViewHolder<Feed> {
    public ImageView logoView;

    @Override
    public void onCreate() {
        super.onCreate();
        logoView = (ImageView) findView(R.id.feed_image_logo);
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bind(feed, holderState);
        // This check comes first, so it overrides the image-type case.
        if (getPosition() == 2001) {
            logoView.setVisibility(View.GONE);
        } else if (FeedUtils.isImageType(feed)) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Position from holder extra key 1, cast to int.
     */
    public int getPosition() {
        return (int) getExtra(1);
    }
}
