/*
 * Runs the like button and like count of the detail page. A click on either view logs, sends a
 * like event through EventSender and posts CoverEvent 2. FeedError events for the same feed copy
 * their liked flag and like count onto the current feed before the views refresh. likeFromClick
 * decides whether a refresh plays the button's toggle animation or just sets its state.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.like.LikeButton;

import app.common.ResourceUtils;
import app.detail.feed.DetailLikeDrawables;
import app.detail.logging.DetailLogger;
import app.detail.cover.state.CoverEvent;
import app.detail.helpers.FeedEventBuilder;
import app.detail.helpers.ShadowStyles;
import app.feed.user.FeedUtils;
import app.data.model.FeedError;
import app.bridge.feed.task.EventSender;
import app.bridge.feed.task.EventTask;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.click.ClickBinder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LikePresenter extends BaseDetailPresenter {

    /**
     * Converted from 33 dp once, when the class loads.
     */
    public static final int iconSizePx = DensityUtils.dpToPx(33.0F);

    public LikeButton likeButton;
    public TextView likeCountView;
    /**
     * True only while logLike runs. Any refresh that reaches updateLikeState synchronously during
     * a click therefore animates like a tap.
     */
    public boolean likeFromClick;

    @Override
    public void initViews() {
        super.initViews();

        initLikeButton();
        initLikeCount();
        // Registered once here, so repeated binds never register twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onLikeClick() {
        DetailFeed feed = getFeed();
        if (feed.isLiked()) {
            DetailLogger.logUnlikeClick(feed);
        } else {
            DetailLogger.logLikeClick(feed);
        }

        likeFromClick = true;
        logLike(feed);
        likeFromClick = false;

        DetailPageContext context = getPageContext();
        context.coverStateHolder.postEvent(new CoverEvent(2), true);
    }

    public final void initLikeButton() {
        likeButton = (LikeButton) getRootView().findViewById(R.id.iv_detail_like);
        likeButton.setIconSizePx(iconSizePx);

        Drawable likeDrawableDefaultdark = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_shadow);
        Drawable likeDrawablePrimarycolor = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_highlight_shadow);
        // The highlight drawable is the liked look, and the plain shadow drawable is the unliked
        // look.
        likeButton.setLikeDrawable(likeDrawablePrimarycolor);
        likeButton.setUnlikeDrawable(likeDrawableDefaultdark);
        likeButton.setAnimationScaleFactor(2.0F);

        // Clipping is turned off on the button and its parent so the 2x scale animation and the
        // exploding dots can draw past their bounds.
        likeButton.setClipChildren(false);
        ((ViewGroup) likeButton.getParent()).setClipChildren(false);
        likeButton.setCircleVisible(false);

        int primaryColor = ResourceUtils.getColorValue(R.color.background_color_ff357c);
        likeButton.setExplodingDotColorsInt(primaryColor, primaryColor);
        ClickBinder.bind(likeButton, view -> onLikeClick());
    }

    public final void initLikeCount() {
        likeCountView = (TextView) getRootView().findViewById(R.id.tv_detail_like);
        ShadowStyles.applyShadow(likeCountView);
        ClickBinder.bind(likeCountView, view -> onLikeClick());
    }

    public final void updateLikeCount() {
        DetailFeed feed = getFeed();
        String count = CountFormatter.format(feed.getLikeCount());
        likeCountView.setText(count);
    }

    public final void updateLikeState() {
        if (likeFromClick) {
            // Runs the button's own click handling, so it toggles with its animation instead of
            // jumping to the stored state.
            likeButton.onClick(likeButton);
        } else {
            boolean liked = getFeed().isLiked();
            likeButton.setLiked(liked);
        }
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        DetailLikeDrawables.getInstance().applyLikeAnimation(likeButton);

        updateLikeState();
        updateLikeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError feedError) {
        if (getFeed() == null) return;

        Feed feed = getFeed().getFeed();
        // Objects.equals decides the match. An event for another feed, or one carrying a null
        // feed, leaves this page untouched.
        if (!Objects.equals(feedError.feed, feed)) {
            return;
        }

        // The liked flag is copied before updateLikeState and the count before updateLikeCount,
        // because both refresh methods read the current feed.
        FeedUtils.setLiked(feed, FeedUtils.isLiked(feedError.feed));
        updateLikeState();
        FeedUtils.setLikeNum(feed, FeedUtils.getLikeNum(feedError.feed));
        updateLikeCount();

        DetailPageContext context = getPageContext();
        context.coverStateHolder.postEvent(new CoverEvent(2), true);
    }

    public final void logLike(DetailFeed feed) {
        PhotoDetailActivity activity = getPageContext().activity;
        EventTask like = FeedEventBuilder.buildEvent(activity, feed.getFeed());

        EventSender sender = new EventSender(activity, feed.getFeed());
        sender.setTask(like);
        sender.send();
    }
}
