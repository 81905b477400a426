/*
 * Builds the presenter tree for the mosaic panel. When showControl is false, it also adds
 * presenters for the play/pause button, frame view, time axis scroll view and range rows. The
 * fragment passes simpleMode here, so those appear only outside simple mode.
 */
package app.mosaic.edit.timeline;

import com.dalrario.kwik.edit.R;

public final class TimelineAssembler extends TimelinePresenter {
    public TimelineAssembler(boolean showControl) {
        if (!showControl) {
            addChild(R.id.play_pause_view, new PlayPausePresenter());
            addChild(R.id.frame_view, new FrameListPresenter());
            addChild(R.id.time_axis_scroll_view, new TimeAxisPresenter());
            addChild(0, new RangeTimelinePresenter());
            addChild(0, new TimeAxisPresenter2());
        }
        addChild(R.id.confirm_view, new ConfirmPresenter());
        addChild(R.id.cancel_view, new CancelPresenter());
        addChild(R.id.mosaic_view, new MosaicEditPresenter());
        addChild(0, new AddMosaicPresenter());
        addChild(0, new TimelineTouchBlocker());
        addChild(0, new BottomLayoutPresenter());
    }
}
