/*
 * Drives the more button and releases the player when the bound feed goes away. A tap shows the
 * feed menu with a MoreActionCallback and then logs the click. Two subscriptions on the default
 * EventBus end in releasePlayer: one matches a name against the bound photo's id, the other
 * matches a deleted-feed event for the bound feed. The static accessors let MoreActionCallback
 * reach the logger.
 */
package app.feed.player.control2;

import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import app.ui.drawable.DrawableFactory;
import app.data.model.NameHolder;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.more.FeedMoreMenu;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MorePresenter extends AutoPlayPresenter {
    public ImageView moreIcon;

    // Accessors used by MoreActionCallback.
    public static SingleFeedLogger accessLoggerForDislike(MorePresenter presenter) {
        return presenter.createPlayerConfig();
    }

    public static SingleFeedLogger accessLoggerForReport(MorePresenter presenter) {
        return presenter.createPlayerConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.moreIcon = (ImageView) findViewById(R.id.iv_control_more);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onMoreClick() {
        FeedMoreMenu.showFeedMenu(getCallerContext().activity, getModel().feed, 286, new MoreActionCallback(this));
        createPlayerConfig().logMoreClick();
    }

    /**
     * Leaves pinned mode by turning fullscreen off, stops playback if still fullscreen, and
     * releases the player last in every case.
     */
    public final void releasePlayer() {
        if (isPinned()) {
            getCallerContext().fullscreenHost.setFullscreen(false);
        }
        if (isFullscreen()) {
            stopPlayback(0);
        }
        getCallerContext().player.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder holder) {
        // The null check skips events that arrive while no caller context is set. Objects.equals
        // tolerates a null name or id.
        if (getCallerContext() != null && Objects.equals(holder.name, getCallerContext().controller.getFeed().mPhoto.mId)) {
            releasePlayer();
        }
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        this.moreIcon.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_more_shadow));
        this.moreIcon.setOnClickListener(v -> onMoreClick());
        // Registered on the first bind and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The parameter here is the app.data.model FeedItem type, not the f.j.d.p.feeditem one used by
     * the bind methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.data.model.FeedItem event) {
        // Only position 6 (deleted) events for the bound feed release the player.
        if (getCallerContext() != null && event.position == 6 && Objects.equals(event.feed, getCallerContext().controller.getFeed())) {
            releasePlayer();
        }
    }
}
