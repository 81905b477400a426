/*
 * Turns trim-view gestures into player actions and session edits. Range changes are converted from
 * seconds to whole milliseconds on the session's clip result, and each posts an EditSignal that
 * ClipDurationPresenter listens for to redraw the duration.
 */
package app.clip.trim;

import com.dalrario.kwik.edit.clip.widget.VideoTrimView;
import com.dalrario.util.DoubleTimeUnit;

import app.edit.session.EditSessionState;
import app.edit.signal.EditSignal;

import org.greenrobot.eventbus.EventBus;

public class TrimViewListener implements VideoTrimView.TrimListener {
    public final VideoTrimPresenter presenter;

    public TrimViewListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(boolean scrolling) {
        // Also gates TrimPlayerListener's time updates, so cursor tracking and range looping run
        // only while scrolling.
        presenter.scrubbing = scrolling;
        if (scrolling) {
            presenter.playerController.play();
        } else {
            presenter.playerController.pausePlayer();
        }
    }

    @Override
    public void onCursorChanged(float newPosition) {
        presenter.playerController.seekTo(newPosition);
    }

    @Override
    public void onRangeChanged(float newStart, float newEnd) {
        EditSessionState sessionState = presenter.getModel();
        // Rounded to the nearest millisecond, e.g. 2.3456 s gives 2345.6 and then 2346 ms.
        sessionState.clipResult.mClipStartTime = ((int) Math.round(DoubleTimeUnit.SECONDS.toMillis(newStart)));
        final EditSessionState sessionState1 = presenter.getModel();
        sessionState1.clipResult.mClipEndTime = ((int) Math.round(DoubleTimeUnit.SECONDS.toMillis(newEnd)));
        final EditSessionState sessionState2 = presenter.getModel();
        // Saving the scroll offset lets VideoTrimPresenter.onBind restore the same timeline
        // position.
        sessionState2.clipResult.mThumbScrollX = presenter.trimView.getVideoTrimScrollX();
        EventBus.getDefault().post(new EditSignal());
    }

    @Override
    public void onRangeStartDragged(float startSeconds) {
        // A single-edge drag updates only that bound and leaves the saved scroll offset unchanged.
        presenter.getModel().clipResult.mClipStartTime = ((int) Math.round(DoubleTimeUnit.SECONDS.toMillis(startSeconds)));
        EventBus.getDefault().post(new EditSignal());
    }

    @Override
    public void onRangeEndDragged(float endSeconds) {
        presenter.getModel().clipResult.mClipEndTime = ((int) Math.round(DoubleTimeUnit.SECONDS.toMillis(endSeconds)));
        EventBus.getDefault().post(new EditSignal());
    }
}
