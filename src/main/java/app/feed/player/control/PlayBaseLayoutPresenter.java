/*
 * Shows and hides the play control layout and tells other presenters about its visibility.
 * showControls makes the layout visible, posts IntValue(View.VISIBLE) on the caller's event bus
 * and schedules hideControlsTask for 3000 ms later; hideControls reverses this and cancels the
 * timer. Three things drive it: touches on the layout, clicks on the parent view while the player
 * state is 2, 3 or 4, and a Counter event with value 2. PlayControlVisibilityListener hides the
 * layout on player events, and pendingShow holds a Counter request that arrived in another state
 * until the player starts.
 */
package app.feed.player.control;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.player.PlayControlLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.IntValue;
import f.j.d.p.feeditem.FeedItem;
import app.data.model.Counter;
import app.torlato.Player;
import app.util.HandlerUtils;

public class PlayBaseLayoutPresenter extends AutoPlayPresenter {
    public PlayControlLayout controlLayout;
    public boolean pendingShow;

    /**
     * Kept as one instance because a fresh this::hideControls would be a different Runnable, and
     * removeCallbacks only cancels the exact object that postDelayed received.
     */
    public Runnable hideControlsTask = this::hideControls;

    @Override
    public void bindViews() {
        super.bindViews();
        controlLayout = getView().findViewById(R.id.layout_feed_play_base);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Unregisters only when a context is present; the matching registration happens in
        // onBindPlayer.
        if (getContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
        // Cancels any pending auto-hide so the task cannot touch the layout after unbind.
        HandlerUtils.removeCallbacks(hideControlsTask);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindPlayer(FeedItem feed, PlayerHolder context) {
        super.onBindPlayer(feed, context);

        getCallerContext().eventBus.register(this);
        // Every touch on the layout calls showControls, which restarts the 3000 ms countdown, so
        // the controls stay up while the user keeps touching them. Returning false leaves the
        // event for the layout's children.
        controlLayout.addTouchListener((v, event) -> {
            showControls();
            return false;
        });

        Player player = getCallerContext().player;
        View parent = (View) getView().getParent();
        // Tapping the area around the player toggles the controls, but only while the player state
        // is 2, 3 or 4; in any other state the tap does nothing here.
        parent.setOnClickListener(v -> {
            int state = player.getState();
            if (state == 2 || state == 3 || state == 4) {
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });

        player.addListener(new PlayControlVisibilityListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Counter counter) {
        // Only value 2 is acted on. In player state 2, 3 or 4 the controls appear at once;
        // otherwise pendingShow is set and PlayControlVisibilityListener.onStart shows them when
        // playback starts.
        if (counter.value == 2) {
            int state = getCallerContext().player.getState();
            if (state == 2 || state == 3 || state == 4) {
                showControls();
            } else {
                pendingShow = true;
            }
        }
    }

    public final void hideControls() {
        if (controlLayout.getVisibility() == View.VISIBLE) {
            controlLayout.setVisibility(View.GONE);
        }
        // Posted even when the layout was already gone, so subscribers such as
        // PlayProgressPresenter re-check the player state on every call.
        getCallerContext().eventBus.post(new IntValue(View.GONE));
        HandlerUtils.removeCallbacks(hideControlsTask);
    }

    public final void showControls() {
        if (controlLayout.getVisibility() != View.VISIBLE) {
            controlLayout.setVisibility(View.VISIBLE);
        }
        getCallerContext().eventBus.post(new IntValue(View.VISIBLE));
        HandlerUtils.removeCallbacks(hideControlsTask);
        // Removing before posting stops repeated calls from stacking timers. The controls hide
        // 3000 ms after the latest call: calls at 0 ms and 2000 ms hide them at 5000 ms.
        HandlerUtils.postDelayed(hideControlsTask, 3000L);
    }

    public static Object getContextOf(PlayBaseLayoutPresenter presenter) {
        return presenter.getCallerContext();
    }
}
