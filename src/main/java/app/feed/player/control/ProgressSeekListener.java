/*
 * Seek bar listener that turns user drags into player seeks. While the user drags, it posts the
 * target position as a LongValue and pins the auto-play controller. Start and stop of tracking
 * toggle SeekBarPresenter's userSeeking flag, so playback updates do not move the thumb under the
 * finger. On release it seeks and logs either a direction or a plain drag.
 */
package app.feed.player.control;

import android.widget.SeekBar;

import f.j.d.p.autoplay.AutoPlayController;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.LongValue;
import app.torlato.Player;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarPresenter presenter;
    public final Player player;
    public final PlayerHolder playerContext;
    public int lastProgress;

    public ProgressSeekListener(SeekBarPresenter presenter, Player player, PlayerHolder playerContext) {
        this.presenter = presenter;
        this.player = player;
        this.playerContext = playerContext;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            PlayerHolder context = (PlayerHolder) SeekBarPresenter.getContextOf(presenter);
            // The target comes from the bar's current progress: with max 1000, progress 250 and a
            // duration of 120000 ms, 250 * 120000 / 1000 gives 30000 ms.
            context.eventBus.post(new LongValue(SeekBarPresenter.scaleToPosition(presenter, player.getDuration())));
            // playerContext may be null, and so may its controller; either case skips the pin.
            if (playerContext != null) {
                AutoPlayController controller = playerContext.controller;
                if (controller != null) controller.setPinned(true);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarPresenter.setDragging(presenter, true);
        // Remembered so that release can tell whether the thumb ended to the right of where the
        // drag began.
        lastProgress = SeekBarPresenter.getSeekBar(presenter).getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarPresenter.setDragging(presenter, false);
        player.seekTo(SeekBarPresenter.scaleToPosition(presenter, player.getDuration()));

        if (SeekBarPresenter.isSeekStarted(presenter)) {
            // When pinned, the direction is logged as forward only if progress rose past
            // lastProgress, so a release at the same progress counts as rewind. When not pinned, a
            // generic seek-bar drag is logged.
            SeekBarPresenter.setSeekingFlag(presenter, SeekBarPresenter.getSeekBar(presenter).getProgress() > lastProgress);
        } else {
            SeekBarPresenter.getLoggerOf(presenter).logSeekBarDrag();
        }
    }
}
