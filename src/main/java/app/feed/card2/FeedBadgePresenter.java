package app.feed.card2;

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

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the photo badge, and hides it while a FeedState event plays this video feed.
 */
public class FeedBadgePresenter extends BaseViewHolder<Feed> {
    public View badgeContainer;
    public TextView badgeTextView;
    public KwaiImageView badgeIconView;

    @Override
    public void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        badgeContainer = getView().findViewById(R.id.badge_container);
        badgeTextView = (TextView) getView().findViewById(R.id.badge_text);
        badgeIconView = (KwaiImageView) getView().findViewById(R.id.badge_icon);
        // The background is set once per view here, not on each bind.
        badgeContainer.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, 30));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void updateBadge() {
        // A null photo or badge hides the container.
        if (getModel().mPhoto != null && getModel().mPhoto.mBadge != null) {
            badgeContainer.setVisibility(View.VISIBLE);
            badgeIconView.setImageUrl(getModel().mPhoto.mBadge.mBadgeIconUrl);
            badgeTextView.setText(getModel().mPhoto.mBadge.mBadgeString);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        updateBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedState state) {
        // Without a badge the container stays as updateBadge left it.
        if (this.getModel().mPhoto == null || this.getModel().mPhoto.mBadge == null) {
            return;
        }
        // Hidden only for a play event (position 0) about this feed when it is a video, which then
        // plays over the cover. Any other event shows the badge again, also one about another feed,
        // whose play takes the shared player off this card.
        if (Objects.equals(state.feed, this.getModel()) && state.position == 0 && FeedUtils.isVideoType(this.getModel())) {
            this.badgeContainer.setVisibility(View.GONE);
        } else {
            this.badgeContainer.setVisibility(View.VISIBLE);
        }
    }
}
