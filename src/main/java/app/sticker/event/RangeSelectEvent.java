/*
 * Selection toggle for a timeline range; each constructor fills exactly one of sticker or
 * rangeLayout and leaves the other null, so subscribers must check which one is set.
 */
package app.sticker.event;

import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sticker.Sticker;

public class RangeSelectEvent {
  public final Sticker sticker;
  public final RangeSeekBarLayout rangeLayout;
  public final boolean selected;

  public RangeSelectEvent(Sticker sticker, boolean selected) {
    this.sticker = sticker;
    this.rangeLayout = null;
    this.selected = selected;
  }

  public RangeSelectEvent(RangeSeekBarLayout rangeLayout, boolean selected) {
    this.sticker = null;
    this.rangeLayout = rangeLayout;
    this.selected = selected;
  }
}
