/*
 * Forwards player time updates to PlayControlPresenter. Each onTimeUpdate converts the time from
 * seconds to milliseconds, for example 1.75 s to 1750, and passes the result to updateProgress;
 * the long cast drops any fraction of a millisecond.
 */
package video.edit.crop.ui;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayerProgressListener extends PlayerController.PlayerEventAdapter {

    private final PlayControlPresenter presenter;

    public PlayerProgressListener(PlayControlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {
        presenter.updateProgress((long) DoubleTimeUnit.SECONDS.toMillis(time));
    }
}
