/*
 * Connects a range row's drag handling to the timeline. Dragging scrolls the shared scroll view,
 * and pixels become time with the strip-width-to-duration ratio. Each new time seeks the player
 * and posts a refresh.
 */
package app.mosaic.edit.timeline;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import f.j.d.k.b.e.a.ref.EmptyRef;
import f.j.d.k.b.e.a.seek.RangeSeekHandler;

public class RangeDragListener extends RangeSeekHandler {
    private final RangeTimelinePresenter presenter;

    public RangeDragListener(RangeTimelinePresenter presenter, RangeSeekBarLayout rangeSeekBarLayout, VideoClipResult result) {
        super(rangeSeekBarLayout, result);
        this.presenter = presenter;
    }

    @Override
    public void setThumbPosition(int dragPixel) {
        presenter.scrollView.scrollTo(dragPixel, 0);
    }

    @Override
    public double toTimeFromPosition(int dragPixel) {
        // For a 600 px strip and a duration of 6.0, pixel 300 gives 3.0.
        return dragPixel * presenter.getDuration() / presenter.getFrameCount();
    }

    @Override
    public void setTimeValue(double timeValueMs) {
        presenter.getBundle().cacheSource.seekTo(timeValueMs);
        presenter.getBundle().stickerList.post(new EmptyRef());
    }
}
