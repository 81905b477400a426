/*
 * Sets the detail page's play/pause icon and pauses or restarts the page player in response to
 * three kinds of events. On first bind it subscribes to both the page's own event bus and the
 * global bus, and onDestroy unregisters from both. Pauses caused by count events and by index
 * events each have their own flag, so a later event restarts playback only if that same source
 * paused it.
 */
package app.detail.play;

import android.widget.ImageView;

import app.data.model.CountHolder;
import app.data.model.IndexHolder;
import app.detail.presenter.DetailPageContext;
import app.detail.state.PlaybackState;
import app.torlato.Player;
import app.player.texture.PausePresenter;
import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayPausePresenter extends PausePresenter<DetailFeed, DetailPageContext> {



    public ImageView playPauseView;

    @Override
    public void onCreate() {
        super.onCreate();
        playPauseView = (ImageView) findViewById(R.id.play_pause_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caller context can be null here, so the page bus is unregistered only when one
        // exists; the global bus is unregistered in every case.
        if (getCallerContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }

    @Override
    public void onBind(DetailFeed model, DetailPageContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            playPauseView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_detail_resume, 0));
            getCallerContext().eventBus.register(this);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Set when a count of 0 paused a playing player; cleared when a count of 2, 3 or 4 starts it
     * again.
     */
    public boolean pausedByVisibility;
    /**
     * Set when index 0 paused a playing player; cleared when index 1 starts it again.
     */
    public boolean pausedByOverlay;

    /**
     * Only video feeds react. Enabled pauses and disabled starts, and no flag is kept for this
     * source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackState event) {
        if (event.state == 1 && getModel().isAd()) {
            Player player = getPlayer();
            if (event.enabled) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder event) {
        Player player = getPlayer();
        // The pause is skipped when the player is not playing, so the flag marks only pauses made
        // here. For example, count 0 while playing pauses and sets the flag, and a later count 3
        // restarts; count 3 without the flag, or count 1 at any time, changes nothing.
        if (event.count == 0 && player.isPlaying()) {
            player.pause();
            pausedByVisibility = true;
        }
        if ((event.count == 2 || event.count == 4 || event.count == 3) && pausedByVisibility) {
            player.start();
            pausedByVisibility = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder event) {
        Player player = getPlayer();
        // Follows the same pattern as the count handler, with index 0 pausing and index 1
        // resuming; other index values are ignored.
        if (event.index == 0 && player.isPlaying()) {
            player.pause();
            pausedByOverlay = true;
        }
        if (event.index == 1 && pausedByOverlay) {
            player.start();
            pausedByOverlay = false;
        }
    }


}
