/*
 * Turns horizontal timeline scrolling into a selected range on the fragment, and reports the start
 * time once scrolling settles.
 */
package app.lanvirio.seek;

import androidx.recyclerview.widget.RecyclerView;

public class TimelineScrollListener extends RecyclerView.OnScrollListener {

  public final SeekFragment fragment;

  /**
   * Running sum of dx used as the content offset. It is never reset, so it relies on seeing every
   * scroll.
   */
  public int scrollX;

  public TimelineScrollListener(SeekFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      fragment.notifyStartTimeChanged(fragment.startTime);
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    scrollX += dx;
    float startRatio = (float) scrollX / fragment.contentWidth;
    // The window always spans viewWidth: scrollX 2000 of 8000 with a 1000 px view gives 0.25 to
    // 0.375.
    float endRatio = startRatio + (fragment.viewWidth / fragment.contentWidth);
    fragment.updateRange(startRatio, endRatio);
  }
}
