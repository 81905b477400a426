/*
 * Event telling the range timeline to add (action 0), rebind (1) or remove (2) a sticker's range
 * layout; any other action value does nothing.
 */
package app.sticker.event;

import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sticker.Sticker;

public class RangeDragEvent {
  public final Sticker sticker;
  public final int action;
  public final RangeSeekBarLayout rangeLayout;

  public RangeDragEvent(Sticker sticker, int action, RangeSeekBarLayout rangeLayout) {
    this.sticker = sticker;
    this.action = action;
    this.rangeLayout = rangeLayout;
  }
}
