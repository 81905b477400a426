/*
 * Makes the time axis follow playback. Each time update is converted to a pixel offset and
 * scrolled to while the player plays. Updates are skipped while the user is scrolling, so the two
 * do not fight.
 */
package app.mosaic.edit.timeline;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlaybackTimeListener extends PlayerController.PlayerEventAdapter {
    private final TimeAxisPresenter timeAxis;

    public PlaybackTimeListener(TimeAxisPresenter timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {
        super.onTimeUpdate(player, time);
        if (timeAxis.isScrolling()) {
            return;
        }
        int x = timeAxis.toPixel(time);
        if (player.isPlaying()) {
            timeAxis.scrollView.scrollTo(x, 0);
        }
    }
}
