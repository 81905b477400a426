/*
 * Progress holder for the control seek bar. It reads its player from SeekBarPresenter's caller
 * context on each call.
 */
package app.feed.player.control;

import android.widget.ProgressBar;

import f.j.d.p.autoplay.PlayerHolder;
import app.torlato.Player;
import app.player.progress.ProgressHolder;

public class PlayerProgressBarBinder extends ProgressHolder {
    public final SeekBarPresenter presenter;

    public PlayerProgressBarBinder(SeekBarPresenter presenter, ProgressBar bar) {
        super(bar);
        this.presenter = presenter;
    }

    @Override
    public Player getPlayer() {
        // Returns null while the presenter has no caller context instead of failing on the field
        // access; both accessors read the same context.
        return SeekBarPresenter.getPlayerSlot(presenter) != null ?
                ((PlayerHolder) SeekBarPresenter.getPlayerHost(presenter)).player : null;
    }
}
