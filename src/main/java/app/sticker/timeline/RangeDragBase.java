/*
 * Moves one end of a sticker's time range while its thumbs are dragged. onDragStart reads the
 * sticker from the layout's tag and snapshots its start and end. Each onDragging step turns the
 * thumb pixel into project time through the subclass, clamps it and lets the subclass react. It
 * then writes the absolute time into the dragged end only and keeps the other end from the
 * snapshot. onDragEnded hands the final pixel to the subclass.
 */
package app.sticker.timeline;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.editor.media.player.ClipTimeUtils;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.SubTitleEffectUtils;

public abstract class RangeDragBase implements RangeSeekBarLayout.OnRangeDragListener {
  public final RangeSeekBarLayout rangeLayout;
  public final VideoClipResult clipResult;
  public final StickerView stickerView;
  public double startTime;
  public double endTime;
  public Sticker sticker;

  public abstract double pixelsToTime(int pixels);

  public abstract void onTimeChanged(double time);

  public RangeDragBase(RangeSeekBarLayout rangeLayout, StickerView stickerView,
          VideoClipResult clipResult) {
    this.rangeLayout = rangeLayout;
    this.stickerView = stickerView;
    this.clipResult = clipResult;
  }

  @Override
  public void onDragStart() {
    // onDragStart must run before any dragging, because applyDrag reads the sticker and the
    // snapshot times set here.
    sticker = (Sticker) rangeLayout.getTag(R.id.sticker_tag);
    startTime = sticker.getStartTime();
    endTime = sticker.getEndTime();
  }

  @Override
  public void onDragEnded(int left, int right, boolean isLeftDrag) {
    if (isLeftDrag) {
      onPixelChanged(left);
    } else {
      // the right thumb position includes the left thumb's width
      onPixelChanged(right - rangeLayout.getLeftThumbWidth());
    }
  }

  public abstract void onPixelChanged(int pixel);

  /**
   * Left-drag time never exceeds the right thumb's time; right-drag time never drops below zero.
   */
  public final double clampTime(int left, int right, boolean isLeftDrag) {
    if (isLeftDrag) {
      // Example: left at 300 px with right minus thumb at 250 px gives the time of 250 px, so the
      // start cannot pass the end.
      return Math.min(pixelsToTime(left), pixelsToTime(right - rangeLayout.getLeftThumbWidth()));
    } else {
      return Math.max(0.0, pixelsToTime(right - rangeLayout.getLeftThumbWidth()));
    }
  }

  public final void applyDrag(int left, int right, boolean isLeftDrag) {
    double timeOnProject = clampTime(left, right, isLeftDrag);

    onTimeChanged(timeOnProject);

    // The sticker and the sticker view work in absolute time, while the clamped value and the seek
    // use project time.
    double actualTime = ClipTimeUtils.toAbsoluteTime(timeOnProject, clipResult);
    stickerView.setCurrentTime(actualTime);
    if (isLeftDrag) {
      sticker.setTimeRange(actualTime, endTime);
    } else {
      sticker.setTimeRange(startTime, actualTime);
    }

    if (sticker instanceof TextSticker) {
      SubTitleEffectUtils.applyEffect(stickerView.getTextEffectFilter(), (TextSticker) sticker);
    }
  }

  @Override
  public void onDragging(int left, int right, boolean isLeftDrag) {
    applyDrag(left, right, isLeftDrag);
  }
}
