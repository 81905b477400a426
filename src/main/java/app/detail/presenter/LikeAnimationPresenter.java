/*
 * Plays a like animation on the detail page with a single LikeButton that is added to the root
 * view at a point, animated, and removed again when the animation ends. It plays at screen centre
 * on bind for a matching feed state, and at the event's coordinates when a PlaybackState with
 * state 2 arrives on the page event bus. After the animation it sends a like for the feed, unless
 * the feed is already liked or a logged-out user is in anonymous like group 1.
 */
package app.detail.presenter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Me;
import com.like.LikeButton;

import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.detail.feed.DetailLikeDrawables;
import app.detail.helpers.DoubleLikeResources;
import app.detail.helpers.FeedEventBuilder;
import app.detail.helpers.FeedStates;
import app.detail.state.PlaybackState;
import app.bridge.feed.task.EventSender;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeAnimationPresenter extends BaseDetailPresenter {
    public LikeButton likeButton;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        if (!isBound()) {
            createLikeButton();
            // Registered once on the page's own event bus; onDestroy unregisters through
            // unregisterEventBus.
            getPageContext().eventBus.register(this);
        }
        DetailLikeDrawables.getInstance().applyLikeDrawables(likeButton);
        if (FeedStates.matchesType0(feed, pageContext.pageLabel)) {
            playLikeAnimation(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
            FeedStates.resetType(pageContext.pageLabel);
        }
    }

    public final void createLikeButton() {
        likeButton = new LikeButton(getContext());
        likeButton.setCircleVisible(false);
        likeButton.setLikeDrawable(DoubleLikeResources.likeIcon);
        likeButton.setUnlikeDrawable(DoubleLikeResources.likeIcon);

        final int likeColor = ResourceUtils.getColorValue(R.color.background_color_ff357c);
        likeButton.setExplodingDotColorsInt(likeColor, likeColor);
        likeButton.setIconSizePx(DoubleLikeResources.likeSize);
        likeButton.setAnimationScaleFactor(2.0f);
        likeButton.setOnAnimationEndListener(button -> {
            // Resetting the liked state and detaching makes getParent() null again, which is what
            // lets playLikeAnimation run the next time.
            likeButton.setLiked(false);
            ((ViewGroup) likeButton.getParent()).removeView(likeButton);
        });
        likeButton.setTouchable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackState playback) {
        if (playback.state == 2) {
            // startIndex and endIndex are used as the x and y of the animation centre.
            playLikeAnimation(playback.startIndex, playback.endIndex);
        }
    }

    public final void playLikeAnimation(int x, int y) {
        // A button that is still attached is mid-animation, so a second request is ignored.
        if (likeButton.getParent() != null) {
            return;
        }
        // Half of the icon size times the 2.0 scale factor, used to centre the scaled button on
        // the point; e.g. likeSize 60 and a point at (500, 800) give a left margin of 440 and a
        // top margin of 740.
        int halfSize = (int) (DoubleLikeResources.likeSize * 2.0f) / 2;
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = y - halfSize;
        params.leftMargin = x - halfSize;
        ((ViewGroup) getRootView()).addView(likeButton, params);
        likeButton.onClick(likeButton);
        if (!Me.getInstance().isLoggedIn()
                && 1
                == AppConfigStore.getUserAnonymousLikeGroup()) {
            return;
        }
        if (!getFeed().isLiked()) {
            final EventSender sender =
                    new EventSender(getPageContext().activity,
                            getFeed().getFeed());
            sender.setTask(FeedEventBuilder.buildEvent(getPageContext().activity,
                    getFeed().getFeed()));
            sender.send();
        }
    }
}
