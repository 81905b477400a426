/*
 * Presents the control seek bar. It follows playback through TimedValue events on the caller's
 * event bus, converting positions to bar progress unless the user is dragging. It wires
 * ProgressSeekListener for drags and adds PlayerProgressBarBinder as a player listener. Static
 * accessors give those helper classes its fields and context.
 */
package app.feed.player.control;

import android.widget.SeekBar;

import com.dalrario.kwik.feed.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.TimedValue;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.Player;

public class SeekBarPresenter extends AutoPlayPresenter {
    public SeekBar seekBar;
    public boolean userSeeking;

    @Override
    public void bindViews() {
        super.bindViews();
        seekBar = findView(R.id.sb_control);
    }

    @Override
    public void unbind() {
        super.unbind();
        if (getContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
        // Detaches the listener so drags after unbind no longer seek the old player.
        seekBar.setOnSeekBarChangeListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedValue value) {
        long position = value.time;
        // Skipped while dragging, so playback updates do not pull the thumb away from the finger.
        if (!userSeeking) {
            long duration = getCallerContext().player.getDuration();
            // A duration of zero or less leaves the bar unchanged and avoids dividing by zero.
            if (duration > 0) {
                long progress = positionToProgress(position, duration);
                seekBar.setProgress((int) progress);
            }
        }
    }

    @Override
    public void onBindPlayer(FeedItem target, PlayerHolder context) {
        super.onBindPlayer(target, context);
        getCallerContext().eventBus.register(this);
        Player player = getCallerContext().player;
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, player, context));
        player.addListener(new PlayerProgressBarBinder(this, seekBar));
    }

    public final long positionToProgress(long position, long duration) {
        // Multiplies before dividing so integer division keeps precision: max 1000, position 30000
        // and duration 120000 give 1000 * 30000 / 120000 = 250, whereas 30000 / 120000 alone would
        // be 0.
        return seekBar.getMax() * position / duration;
    }

    public final long progressToPosition(long duration) {
        // Inverse of positionToProgress, using the bar's current progress. Multiplying by the long
        // duration widens the int progress to long, so large durations do not overflow int.
        return seekBar.getProgress() * duration / seekBar.getMax();
    }

    public final void notifySeekState(boolean forward) {
        if (forward) {
            // Bar drags log with argument 2, while SeekGestureController logs the same events with
            // 1.
            createPlayerConfig().logFfDrag(2);
        } else {
            createPlayerConfig().logRewindDrag(2);
        }
    }

    public static long scaleToPosition(SeekBarPresenter presenter, long value) {
        return presenter.progressToPosition(value);
    }

    public static SeekBar getSeekBar(SeekBarPresenter presenter) {
        return presenter.seekBar;
    }

    public static boolean isSeekStarted(SeekBarPresenter presenter) {
        // Reports the presenter's pinned state, which decides in ProgressSeekListener whether a
        // drag is logged with a direction.
        return presenter.isPinned();
    }

    public static SingleFeedLogger getLoggerOf(SeekBarPresenter presenter) {
        return presenter.createPlayerConfig();
    }

    public static void setSeekingFlag(SeekBarPresenter presenter, boolean flag) {
        presenter.notifySeekState(flag);
    }

    public static boolean setDragging(SeekBarPresenter presenter, boolean dragging) {
        // Assigns and returns the new value; the callers shown ignore the result.
        return presenter.userSeeking = dragging;
    }

    public static Object getPlayerSlot(SeekBarPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static Object getPlayerHost(SeekBarPresenter presenter) {
        return presenter.getCallerContext();
    }

    public static Object getContextOf(SeekBarPresenter presenter) {
        return presenter.getCallerContext();
    }
}
