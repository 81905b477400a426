/*
 * Drives a ViewDragHelper over the two thumbs of a range seek layout. Each new thumb position is
 * written into the thumb's RelativeLayout margins, so a later layout pass keeps it. While a thumb
 * is held, the parent may not intercept touches and the layout's scroll touch listener is on for
 * edge scrolling. Release turns that listener off and clears touchConsumed. The layout is told of
 * drag start, each move, and drag end, in that order.
 */
package app.sticker.timeline2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

/** Drag callback that moves the two thumbs of a {@link RangeSeekBarLayout}. */
public class RangeSeekCallback extends ViewDragHelper.Callback {

  public final RangeSeekBarLayout seekLayout;

  public RangeSeekCallback(RangeSeekBarLayout seekLayout) {
    this.seekLayout = seekLayout;
  }

  // A thumb has been captured for dragging.
  @Override
  public void onViewCaptured(View view, int activePointerId) {
    super.onViewCaptured(view, activePointerId);
    // Stops a scrolling parent from taking over the gesture in the middle of a drag.
    seekLayout.getParent().requestDisallowInterceptTouchEvent(true);
    if (!seekLayout.scrollTouchListener.isEnabled()) {
      // The edge zone is twice the thumb width as a fraction of the scroll view width: a 40 px
      // thumb in an 800 px view gives 0.1. It is set only when the listener is not already on.
      float rate =
          (float) (view.getWidth() * 2) / seekLayout.horizontalScrollView.getWidth();
      seekLayout.scrollTouchListener.setRelativeEdges(rate, 0);
      seekLayout.scrollTouchListener.setEnabled(true);
    }
    seekLayout.notifyDragStart();
  }

  // Only visible thumbs can be captured.
  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    return (child == seekLayout.leftThumb || child == seekLayout.rightThumb)
        && child.getVisibility() == View.VISIBLE;
  }

  // The dragged thumb has been released.
  @Override
  public void onViewReleased(View releasedChild, float xvel, float yvel) {
    super.onViewReleased(releasedChild, xvel, yvel);
    seekLayout.scrollTouchListener.setEnabled(false);
    // Clearing this lets position changes from the next drag be applied again.
    seekLayout.touchConsumed = false;

    if (releasedChild == seekLayout.leftThumb) {
      RelativeLayout.LayoutParams leftLayoutParams =
          (RelativeLayout.LayoutParams) seekLayout.leftThumb.getLayoutParams();
      // Stores the final left as the start margin, so relayout does not snap the thumb back to its
      // old margin.
      leftLayoutParams.setMarginStart(seekLayout.leftThumb.getLeft());
      seekLayout.leftThumb.setLayoutParams(leftLayoutParams);
    }

    if (releasedChild == seekLayout.rightThumb) {
      RelativeLayout.LayoutParams rightLayoutParams =
          (RelativeLayout.LayoutParams) seekLayout.rightThumb.getLayoutParams();
      // The end margin is the distance from the thumb's right edge to the layout's right edge.
      rightLayoutParams.setMarginEnd(
          seekLayout.getWidth()
              - seekLayout.rightThumb.getLeft()
              - seekLayout.rightThumb.getWidth());
      seekLayout.rightThumb.setLayoutParams(rightLayoutParams);
    }

    seekLayout.requestLayout();

    seekLayout.notifyDragEnd(releasedChild);
  }

  // The dragged thumb has moved.
  @Override
  public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    // While touchConsumed is set, moves change no margins and send no move notice.
    if (seekLayout.touchConsumed) {
      return;
    }

    if (changedView == seekLayout.leftThumb) {
      RelativeLayout.LayoutParams leftLayoutParams =
          (RelativeLayout.LayoutParams) seekLayout.leftThumb.getLayoutParams();
      leftLayoutParams.setMarginStart(left);
      seekLayout.leftThumb.setLayoutParams(leftLayoutParams);
    }

    if (changedView == seekLayout.rightThumb) {
      RelativeLayout.LayoutParams rightLayoutParams =
          (RelativeLayout.LayoutParams) seekLayout.rightThumb.getLayoutParams();
      // Example: a layout 1000 wide, a thumb 40 wide and left at 900 give an end margin of 60.
      rightLayoutParams.setMarginEnd(
          seekLayout.getWidth() - left - seekLayout.rightThumb.getWidth());
      seekLayout.rightThumb.setLayoutParams(rightLayoutParams);
    }

    seekLayout.notifyDragMove(changedView);

    seekLayout.requestLayout();
  }

  // Horizontal drag range.
  @Override
  public int getViewHorizontalDragRange(View child) {
    // A non-zero range is what lets ViewDragHelper accept horizontal drags on the thumbs.
    return seekLayout.getMeasuredWidth();
  }

  // Keeps the thumbs inside the layout and apart by the thumb gap.
  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    if (child == seekLayout.leftThumb) {
      // The left thumb can move from 0 up to the right thumb's left minus the gap minus its own
      // width. If the thumbs are already closer than that, the upper bound falls below 0 and max
      // keeps the result at 0.
      return Math.max(
          0,
          Math.min(
              left,
              seekLayout.rightThumb.getLeft()
                  - seekLayout.thumbGap
                  - seekLayout.leftThumb.getWidth()));
    } else if (child == seekLayout.rightThumb) {
      // Example: left thumb right edge 300, gap 20, layout 1000, thumb 40 gives a range of 320 to
      // 960.
      return Math.max(
          seekLayout.leftThumb.getRight() + seekLayout.thumbGap,
          Math.min(left, seekLayout.getWidth() - seekLayout.rightThumb.getWidth()));
    } else {
      // Any other child is pinned at 0.
      return 0;
    }
  }

  // Vertical position.
  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    // Returning top minus dy gives back the previous top, so vertical movement is cancelled.
    return top - dy;
  }
}
