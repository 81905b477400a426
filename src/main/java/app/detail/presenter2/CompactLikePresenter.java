/*
 * Drives the compact like button and like count on a detail page. A click on either view logs a
 * like or unlike, sends a like event for the feed through EventSender and posts CoverEvent(2) to
 * the cover state holder. FeedError events for the same feed then arrive on the default EventBus;
 * they copy the liked state and count into the bound feed, refresh the button and the text, and
 * post CoverEvent(2) again. isSelfUpdating is true only while sendLikeEvent runs, which decides
 * whether syncLikeState animates or sets the state directly.
 */
package app.detail.presenter2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.like.LikeButton;

import app.bridge.feed.task.EventSender;
import app.bridge.feed.task.EventTask;
import app.data.model.FeedError;
import app.detail.cover.state.CoverEvent;
import app.detail.feed.DetailLikeDrawables;
import app.detail.helpers.FeedEventBuilder;
import app.detail.helpers.ShadowStyles;
import app.detail.logging.DetailLogger;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.click.ClickBinder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CompactLikePresenter extends BaseDetailPresenter {
    /**
     * Converted from 21dp to pixels once, during class initialization.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(21);
    public LikeButton likeButton;
    public TextView likeCountView;
    public boolean isSelfUpdating;

    @Override
    public void onCreate() {
        super.onCreate();
        setupLikeButton();
        setupLikeText();
        // Registered on the default bus, which is where FeedError events arrive; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logs by the state before the toggle, so a feed that is already liked logs an unlike click.
     */
    public void toggleLike() {
        final DetailFeed feed = getDetailFeed();
        if (feed.isLiked()) {
            DetailLogger.logUnlikeClick(feed);
        } else {
            DetailLogger.logLikeClick(feed);
        }

        // The flag covers only the send; a syncLikeState reached synchronously inside it plays
        // onClick instead of calling setLiked.
        isSelfUpdating = true;
        sendLikeEvent(feed);
        isSelfUpdating = false;
        // Posted after the send returns, whatever the send did.
        getPageContext().coverStateHolder.postEvent(new CoverEvent(2), true);
    }

    public final void setupLikeButton() {
        likeButton = (LikeButton) getRootView().findViewById(R.id.iv_detail_like);
        likeButton.setIconSizePx(ICON_SIZE);
        likeButton.setAnimationScaleFactor(2f);
        Drawable unlikeDrawable = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_shadow);
        Drawable likeDrawable = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_highlight_shadow);
        likeButton.setLikeDrawable(likeDrawable);
        likeButton.setUnlikeDrawable(unlikeDrawable);
        likeButton.setClipChildren(false);
        ((ViewGroup) likeButton.getParent()).setClipChildren(false);
        likeButton.setCircleVisible(false);
        int ffColor = ResourceUtils.getColorValue(R.color.background_color_ff357c);
        // Passing the same color twice gives a single-colored dot burst.
        likeButton.setExplodingDotColorsInt(ffColor, ffColor);
        ClickBinder.bindClick(likeButton, v -> toggleLike());
    }

    public final void setupLikeText() {
        likeCountView = (TextView) getRootView().findViewById(R.id.tv_detail_like);
        ShadowStyles.applyShadow(likeCountView);
        ClickBinder.bindClick(likeCountView, v -> toggleLike());
    }

    public final void updateLikeCount() {
        String count = CountFormatter.format(getDetailFeed().getLikeCount());
        likeCountView.setText(count);
    }

    public final void syncLikeState() {
        // a like sent from this presenter plays the button's click animation
        if (isSelfUpdating) {
            // onClick flips the button's current state with its animation; it does not read the
            // feed.
            likeButton.onClick(likeButton);
        } else {
            boolean isLiked = getDetailFeed().isLiked();
            likeButton.setLiked(isLiked);
        }
    }

    @Override
    public void onBind(DetailFeed itemData, DetailPageContext pageContext) {
        super.onBind(itemData, pageContext);
        // The animation drawables are applied again on each bind, before the state is synced.
        DetailLikeDrawables.getInstance().applyLikeAnimation(likeButton);

        syncLikeState();
        updateLikeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // With no bound feed, there is nothing to match the event against.
        if (getDetailFeed() == null) {
            return;
        }
        Feed feed = getDetailFeed().getFeed();
        // Only events for this presenter's feed apply; Objects.equals also handles a null on
        // either side.
        if (!Objects.equals(event.feed, feed)) {
            return;
        }
        // The liked flag is written before syncLikeState reads it, and the count is written before
        // updateLikeCount formats it.
        FeedUtils.setLiked(feed, FeedUtils.isLiked(event.feed));
        syncLikeState();
        FeedUtils.setLikeNum(feed, FeedUtils.getLikeNum(event.feed));
        updateLikeCount();
        getPageContext().coverStateHolder.postEvent(new CoverEvent(2), true);
    }

    public final void sendLikeEvent(DetailFeed feed) {
        // The task and the sender are both built for the same Feed before the send.
        EventTask task = FeedEventBuilder.buildEvent(getPageContext().activity, feed.getFeed());
        EventSender sender = new EventSender(getPageContext().activity, feed.getFeed());
        sender.setTask(task);
        sender.send();
    }
}
