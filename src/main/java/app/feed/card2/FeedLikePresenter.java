/*
 * Shows a feed's like count and like icon and forwards taps to EventSender. Both icons are built
 * once in onInit and swapped by refreshLikeState, which each bind and each handled event calls.
 * FeedError events for the same feed copy their like count and state into the bound model, while
 * Blank events clear the like state.
 */
package app.feed.card2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.Blank;
import app.data.model.FeedError;
import app.bridge.feed.task.EventSender;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedLikePresenter extends BaseViewHolder<Feed> {

    public static final int ICON_SIZE = DensityUtils.dpToPx(24F);
    public TextView likeText;
    public Drawable likedIcon;
    public Drawable unlikedIcon;

    public int getPosition() {
        return (Integer) getExtra(1);
    }

    @Override
    public void onInit() {
        super.onInit();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        likeText = (TextView) findView(R.id.feed_tv_right);

        // Bounds are set here because setCompoundDrawables draws with the drawable's existing
        // bounds rather than its intrinsic size.
        likedIcon = DrawableFactory.createProgressRingDrawable(R.drawable.card_icon_like_select, R.color.color_e52556, 0, false);
        likedIcon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);

        unlikedIcon = DrawableFactory.createProgressRingDrawable(R.drawable.card_icon_like_normal, R.color.color_000000_alpha_54, 0, false);
        unlikedIcon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }

    public final void refreshLikeState() {
        if (FeedUtils.isLiked(getModel())) {
            likeText.setCompoundDrawables(likedIcon, null, null, null);
        } else {
            likeText.setCompoundDrawables(unlikedIcon, null, null, null);
        }
        likeText.setText(CountFormatter.format(FeedUtils.getLikeNum(getModel())));
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        // The text colour is set only on the first bind of a view.
        if (!isRebind()) {
            likeText.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
        }

        ((ViewGroup) likeText.getParent()).setOnClickListener(view -> onLikeClick());

        refreshLikeState();
    }

    @SuppressLint("CheckResult")
    public void onLikeClick() {
        // The context must be a BaseActivity, or the cast fails.
        BaseActivity activity = (BaseActivity) getContext();
        // The log reflects the state before the tap: an unliked feed logs a like click, and a
        // liked one logs an unlike click.
        if (!getModel().mPhoto.mIsLiked) {
            FeedLogger.logLikeClick(getPosition(), getModel());
        } else {
            FeedLogger.logUnlikeClick(getPosition(), getModel());
        }

        EventSender sender = new EventSender(activity, getModel());
        sender.send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // The event's feed is matched by equals, not identity, and its fields are then copied into
        // the bound model.
        if (!event.feed.equals(getModel())) {
            return;
        }

        getModel().mCount.mLikeNum = event.feed.mCount.mLikeNum;
        getModel().mPhoto.mIsLiked = event.feed.mPhoto.mIsLiked;
        refreshLikeState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        // Not filtered by feed: every bound card that receives this event is marked unliked, and
        // the count is left as is.
        FeedUtils.setLiked(getModel(), false);
        refreshLikeState();
    }
}
