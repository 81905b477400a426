/*
 * Turns drag callbacks from a range seek bar into a time range on the mosaic drawable stored as
 * the bar's tag. onDragStart snapshots the drawable's start and end times. Each drag step and the
 * drag end convert the dragged handle's pixel position to a time, show it, and write a clamped
 * range back. updateTimeRange reads that snapshot, so a drag must begin with onDragStart.
 * Subclasses supply position-to-time conversion, thumb placement and time display.
 */
package f.j.d.k.b.e.a.seek;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.editor.media.player.ClipTimeUtils;
import app.mosaic.MosaicDrawable;

public abstract class RangeSeekHandler implements RangeSeekBarLayout.OnRangeDragListener {

    public double startTime;

    public final RangeSeekBarLayout seekBar;
    public final VideoClipResult clipResult;
    public double endTime;

    public RangeSeekHandler(RangeSeekBarLayout seekBar, VideoClipResult clipResult) {
        this.seekBar = seekBar;
        this.clipResult = clipResult;
    }

    @Override
    public void onDragEnded(int left, int right, boolean isLeftHandleDraging) {
        if (isLeftHandleDraging) {
            setThumbPosition(left);
        } else {
            // The right handle's position is right minus the left thumb width; computeTime uses
            // the same offset, so the thumb and the time agree.
            setThumbPosition(right - this.seekBar.getLeftThumbWidth());
        }
        double time = computeTime(left, right, isLeftHandleDraging);
        setTimeValue(time);
        updateTimeRange(isLeftHandleDraging, time);
    }

    public final double computeTime(int left, int right, boolean isLeftHandle) {
        return isLeftHandle ? toTimeFromPosition(left) : toTimeFromPosition(right - this.seekBar.getLeftThumbWidth());
    }

    @Override
    public void onDragging(int left, int right, boolean isLeftHandleDraging) {
        double time = computeTime(left, right, isLeftHandleDraging);
        setTimeValue(time);
        updateTimeRange(isLeftHandleDraging, time);
    }

    @Override
    public void onDragStart() {
        MosaicDrawable mosaicDrawable = (MosaicDrawable) this.seekBar.getTag();
        this.startTime = mosaicDrawable.getStartTime();
        this.endTime = mosaicDrawable.getEndTime();
    }

    /**
     * Maps the handle time through the clip result with ClipTimeUtils.toAbsoluteTime, then keeps
     * the range ordered against the snapshot. With a snapshot end of 8.0, a left-handle time of
     * 9.5 sets (8.0, 8.0). With a snapshot start of 3.0, a right-handle time of 2.0 sets (3.0,
     * 3.0).
     */
    public final void updateTimeRange(boolean isLeftHandle, double time) {
        MosaicDrawable mosaicDrawable = (MosaicDrawable) this.seekBar.getTag();
        double absoluteTime = ClipTimeUtils.toAbsoluteTime(time, this.clipResult);
        if (isLeftHandle) {
            mosaicDrawable.setTimeRange(Math.min(absoluteTime, this.endTime), this.endTime);
        } else {
            double start = this.startTime;
            mosaicDrawable.setTimeRange(start, Math.max(start, absoluteTime));
        }
    }

    public abstract void setTimeValue(double time);

    public abstract void setThumbPosition(int position);

    public abstract double toTimeFromPosition(int position);
}
