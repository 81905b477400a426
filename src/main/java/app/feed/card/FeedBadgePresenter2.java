/*
 * Shows a photo badge, an icon and text on a rounded translucent background, on a feed card and
 * toggles it when feed state events arrive. bindData refreshes the badge from the bound feed.
 * FeedState events posted on the EventBus hide it for a video feed at position 0 and show it
 * otherwise. EventBus registration follows the view lifecycle: registered in bindViews,
 * unregistered in unbindViews.
 */
package app.feed.card;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model3.FeedState;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class FeedBadgePresenter2 extends BaseViewHolder<Feed> {
    public View badgeContainer;
    public TextView badgeText;
    public KwaiImageView badgeIcon;

    @Override
    public void bindViews() {
        super.bindViews();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // bindViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        badgeContainer = getView().findViewById(R.id.badge_container);
        badgeText = (TextView) getView().findViewById(R.id.badge_text);
        badgeIcon = (KwaiImageView) getView().findViewById(R.id.badge_icon);

        badgeContainer.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, 30));
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    public final void updateBadge() {
        // With no photo or no badge the container is hidden, so a recycled card never keeps the
        // previous feed's badge.
        if (getItem().mPhoto == null || getItem().mPhoto.mBadge == null) {
            badgeContainer.setVisibility(View.GONE);
        } else {
            badgeContainer.setVisibility(View.VISIBLE);
            badgeIcon.setImageUrl(getItem().mPhoto.mBadge.mBadgeIconUrl);
            badgeText.setText(getItem().mPhoto.mBadge.mBadgeString);
        }
    }

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        updateBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedState state) {
        // Feeds without a badge ignore the event, leaving the container hidden by updateBadge.
        if (getItem().mPhoto == null || getItem().mPhoto.mBadge == null) {
            return;
        }

        // Hides only when the event names this exact feed at position 0 and it is a video; any
        // other state shows the badge again.
        if (Objects.equals(state.feed, getItem()) &&
                state.position == 0 && FeedUtils.isVideoType(getItem())) {
            badgeContainer.setVisibility(View.GONE);
            return;
        }
        badgeContainer.setVisibility(View.VISIBLE);
    }
}
