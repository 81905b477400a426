/*
 * During playback, scrolls the time axis to the pixel of the current player time. For example, a
 * 2000-pixel timeline with duration 10 at time 2.5 scrolls to x 500.
 */
package f.j.d.ka.f.a.timeaxis;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

/**
 * Player -> scroll time axis.
 */
public class TimeAxisPlayerListener extends PlayerController.PlayerEventAdapter {
    public final TimeAxisPresenter presenter;

    public TimeAxisPlayerListener(TimeAxisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer previewPlayer, double time) {
        super.onTimeUpdate(previewPlayer, time);
        // Updates while paused do not move the axis. While playing, the resulting scroll does not
        // seek, because canScroll is false during playback.
        if (previewPlayer.isPlaying()) {
            int pixelOffset = (int) presenter.timeToPixel(time);
            TimeAxisPresenter.getScrollView(presenter).scrollTo(pixelOffset, 0);
        }
    }
}
