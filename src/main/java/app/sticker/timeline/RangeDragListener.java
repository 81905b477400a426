/*
 * Connects range drags to the timeline presenter. Pixels become time through the presenter's
 * scroll width and duration, and each drag step seeks the editor to that project time. On release,
 * the time axis scrolls to the final pixel.
 */
package app.sticker.timeline;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sticker.edit2.StickerFragmentContext;

public class RangeDragListener extends RangeDragBase {
  public final RangeTimelinePresenter owner;

  public RangeDragListener(RangeTimelinePresenter owner,
          RangeSeekBarLayout rangeLayout, StickerView stickerView,
          VideoClipResult clipResult) {
    super(rangeLayout, stickerView, clipResult);
    this.owner = owner;
  }

  @Override
  public void onPixelChanged(int pixel) {
    // A drag can end after the presenter is destroyed; its context and views must not be touched
    // then.
    if (owner.isDestroyed()) {
      return;
    }

    ((StickerFragmentContext) owner.getCallerContext()).enabled = true;
    RangeTimelinePresenter.scrollToPixel(owner, pixel);
  }

  @Override
  public double pixelsToTime(int pixels) {
    return RangeTimelinePresenter.convertPixelToTime(owner, pixels);
  }

  @Override
  public void onTimeChanged(double time) {
    owner.getEditor().seekTo(time);
  }
}
