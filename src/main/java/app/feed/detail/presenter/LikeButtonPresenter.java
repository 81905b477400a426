/*
 * Drives a feed's like button: it draws the liked or unliked icon with the formatted like count,
 * and on tap it logs the click and hands the feed to EventSender. The presenter listens on the
 * global EventBus from initViews until release, and redraws when a FeedError event for its own
 * feed arrives.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import app.activity.BaseActivity;
import app.data.model.FeedError;
import feed.view.stay.style.TextViewStyler;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.bridge.feed.task.EventSender;
import app.util.CountFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeButtonPresenter extends AutoPlayPresenter {
    public TextView likeView;

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        likeView = (TextView) getView();
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }

    public final void updateLikeView() {
        Drawable one;
        // A liked feed gets the selected icon in its accent color; otherwise the normal icon is
        // drawn in translucent black.
        if (FeedUtils.isLiked(getModel().feed)) {
            one = DrawableFactory.createProgressRingDrawable(R.drawable.card_icon_like_select, R.color.color_e52556, 0, false);
        } else {
            one = DrawableFactory.createProgressRingDrawable(R.drawable.card_icon_like_normal, R.color.color_000000_alpha_54, 0, false);
        }
        TextViewStyler.applyIconStyle(likeView, one);
        likeView.setText(CountFormatter.format(FeedUtils.getLikeNum(getModel().feed)));
    }

    public void onLikeClick() {
        // The log reflects the state before the tap: an unliked feed logs a like and a liked one
        // logs an unlike.
        if (!FeedUtils.isLiked(getModel().feed)) {
            getLogger().logLikeClick();
        } else {
            getLogger().logUnlikeClick();
        }
        // The hosting activity must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        new EventSender(activity, getModel().feed).send();
    }

    @Override
    public void bind(FeedItem item, PlayerHolder holder) {
        super.bind(item, holder);
        likeView.setOnClickListener(view -> onLikeClick());
        updateLikeView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // Events for other feeds are dropped, so only this card is redrawn.
        if (!event.feed.equals(getModel().feed)) {
            return;
        }
        updateLikeView();
    }
}
