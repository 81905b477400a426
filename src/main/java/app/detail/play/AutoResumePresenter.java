/*
 * Replays the page's player after a failure when the network connects or is lost. On first bind it
 * registers with the global event bus and attaches an AutoResumeListener, which sets or clears
 * resumeOnReady. Both network events call resumeIfNeeded, and onDestroy unregisters from the bus.
 */
package app.detail.play;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.torlato.Player;
import app.util.NetworkEvents;

import com.dalrario.kwik.detail.DetailFeed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoResumePresenter extends BaseDetailPresenter {


    /**
     * Written by AutoResumeListener. It is true after a player error and false once a new data
     * source is set, so a replay is forced even when the state is no longer 6.
     */
    public boolean resumeOnReady;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvents.NetworkConnectedEvent event) {
        resumeIfNeeded();
    }

    public final void resumeIfNeeded() {
        // Only the currently selected page replays; presenters of other pages ignore network
        // events.
        if (getCallerContext().isCurrentPageSelected()) {
            Player player = getCallerContext().pageHost;
            // state 6 is the player's error state
            if (player.getState() == 6 || resumeOnReady) {
                player.replay();
            }
        }
    }

    @Override
    public void onBind(DetailFeed model, DetailPageContext context) {
        super.onBind(model, context);
        // Registration runs only when isBound reports false, so binding again does not add a
        // second bus subscription or a second listener.
        if (!isBound()) {

            EventBus.getDefault().register(this);
            getCallerContext().pageHost.addListener(new AutoResumeListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvents.NetworkLostEvent event) {
        resumeIfNeeded();
    }
}
