/*
 * Feed player progress bar tied to the caller's event bus. It rebroadcasts each progress position
 * as a TimedValue for SeekBarPresenter and accepts TimedValue positions from others, such as seek
 * gestures. IntValue events from PlayBaseLayoutPresenter turn automatic updates off and on through
 * autoUpdateEnabled, which gates showProgress.
 */
package app.feed.player.control;

import android.annotation.SuppressLint;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.IntValue;
import app.feed.playstate.TimedValue;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.Player;
import app.player.texture.ProgressPresenter;

public class PlayProgressPresenter extends ProgressPresenter<FeedItem, PlayerHolder> {
    public boolean autoUpdateEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bind(FeedItem feed, PlayerHolder context) {
        super.bind(feed, context);
        // Registration and the touch listener are set only when isBound() reports false after
        // super.bind.
        if (!isBound()) {
            getCallerContext().eventBus.register(this);
            progressBar.setOnTouchListener((v, event) -> {
                // Asks the parent not to intercept this gesture, so a parent cannot take over a
                // drag on the bar; returning false lets the bar process the touch itself.
                progressBar.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        if (getContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Override
    public void showProgress() {
        // While autoUpdateEnabled is false, no caller can bring the bar back until an IntValue
        // other than View.VISIBLE arrives.
        if (autoUpdateEnabled) {
            super.showProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedValue value) {
        // Calls super so the position is not posted again. The override below would post a
        // TimedValue that this same subscriber would receive, looping forever. A flagged value, as
        // SeekGestureController posts during a gesture, also stops the updater so periodic updates
        // do not overwrite the previewed position.
        super.setProgressPosition(value.time);
        if (value.flag) {
            progressUpdater.stopTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue value) {
        // value is a View visibility from PlayBaseLayoutPresenter. View.VISIBLE means the
        // controls are shown, so this bar hides and stops updating. This bar shows only while the
        // controls are hidden.
        if (value.value == View.VISIBLE) {
            autoUpdateEnabled = false;
            hideProgress();
        } else {
            autoUpdateEnabled = true;
            int playerState = getCallerContext().player.getState();
            // After the controls hide, the bar returns only in player state 3 or 4; in any other
            // state it stays hidden.
            if (playerState == 3 || playerState == 4) {
                showProgress();
            } else {
                hideProgress();
            }
        }
    }

    @Override
    public void setProgressPosition(long position) {
        super.setProgressPosition(position);
        // Each position set here is shared through the bus, which is how SeekBarPresenter follows
        // playback.
        getCallerContext().eventBus.post(new TimedValue(position));
    }

    @Override
    public boolean canShowProgress() {
        // Returning true lets the base class show progress whenever it asks; autoUpdateEnabled
        // does the gating instead.
        return true;
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().player;
    }
}
