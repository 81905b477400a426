/*
 * Drives the like button. Each bind redraws the icon from the feed's like state. Taps log a like
 * or unlike and send an EventSender for the feed. FeedError events for the same feed on the
 * default EventBus also redraw the icon. Registration happens on the first bind and unregistration
 * in onDestroy.
 */
package app.feed.player.control2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import app.bridge.feed.task.EventSender;
import app.activity.BaseActivity;
import app.ui.drawable.DrawableFactory;
import app.data.model.FeedError;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LikePresenter extends AutoPlayPresenter {
    public ImageView likeIcon;

    @Override
    public void onCreate() {
        super.onCreate();
        this.likeIcon = (ImageView) findViewById(R.id.iv_control_like);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void updateLikeIcon() {
        Drawable drawable;
        // Liked feeds get the ring drawable tinted with the like color resource; all others get
        // the basic ring.
        if (FeedUtils.isLiked(getModel().feed)) {
            drawable = DrawableFactory.createProgressRingDrawable(R.drawable.card_icon_like_normal, R.color.color_e52556, 0, false);
        } else {
            drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.card_icon_like_normal);
        }
        this.likeIcon.setImageDrawable(drawable);
    }

    public void onLikeClick() {
        // The toggled state is passed to setLiked, which uses it only to choose between the like
        // and unlike log.
        setLiked(!FeedUtils.isLiked(getModel().feed));
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        new EventSender((BaseActivity) getActivity(), getModel().feed).send();
    }

    @Override
    public void onBind(FeedItem item, PlayerHolder holder) {
        super.onBind(item, holder);
        updateLikeIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // Events for other feeds are ignored. The handler runs on the main thread because it
        // touches the icon view.
        if (event.feed.equals(getModel().feed)) {
            updateLikeIcon();
        }
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        EventBus.getDefault().register(this);
        this.likeIcon.setOnClickListener(v -> onLikeClick());
    }

    public final void setLiked(boolean liked) {
        if (liked) {
            createPlayerConfig().logLikeClick();
        } else {
            createPlayerConfig().logUnlikeClick();
        }
    }
}
