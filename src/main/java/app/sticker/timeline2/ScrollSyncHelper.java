/*
 * Sets up AutoScrollHelper on a HorizontalScrollView so edge scrolling starts at once and at full
 * speed, with no delay and no ramp up or down. Each scroll step passes through an optional
 * OffsetMapper that may change the horizontal delta. Vertical scrolling is always refused.
 */
package app.sticker.timeline2;

import android.widget.HorizontalScrollView;

import androidx.core.widget.AutoScrollHelper;

public class ScrollSyncHelper extends AutoScrollHelper {

  public interface OffsetMapper {

    int mapOffset(int offset);

  }

  public final HorizontalScrollView scrollView;

  public OffsetMapper offsetMapper;

  public ScrollSyncHelper(HorizontalScrollView scrollView) {
    super(scrollView);
    this.scrollView = scrollView;
    setActivationDelay(0);
    setEnabled(true);
    setRampUpDuration(0);
    setRampDownDuration(0);
  }

  public void setOffsetMapper(OffsetMapper offsetMapper) {
    this.offsetMapper = offsetMapper;
  }

  // Scrolls the target, letting the mapper adjust the horizontal offset.
  @Override
  public void scrollTargetBy(int dx, int dy) {
    if (offsetMapper != null) {
      // Only dx is mapped and dy passes through unchanged. With no mapper set, dx is used as
      // given.
      dx = offsetMapper.mapOffset(dx);
    }
    scrollView.scrollBy(dx, dy);
  }

  // Whether the target can scroll horizontally.
  @Override
  public boolean canTargetScrollHorizontally(int direction) {
    return scrollView.canScrollHorizontally(direction);
  }

  // Whether the target can scroll vertically.
  @Override
  public boolean canTargetScrollVertically(int direction) {
    return false;
  }
}
