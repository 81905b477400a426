/*
 * Shows a feed's view count, formatted by CountFormatter, in a badge. A white-tinted like icon is
 * placed at the badge's start once in onCreate, while onBind only updates the text for each item.
 */
package app.profile.feed.item;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;

public class PostBadgeHolder extends BaseViewHolder<Feed> {
    public TextView badgeView;

    @Override
    public void onCreate() {
        super.onCreate();
        badgeView = (TextView) findView(R.id.tv_post_badge);

        // The icon does not depend on the bound feed, so it is created once per holder rather than
        // on every bind.
        Drawable likeIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_like_small, R.color.color_ffffff);
        badgeView.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
    }

    @Override
    public void onBind(Feed data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        // The count is formatted fresh on each bind so reused holders never keep an old value.
        String mark = CountFormatter.format(FeedUtils.getViewNum(data));
        badgeView.setText(mark);

    }
}
