/*
 * Moves the seek panel down as it is swiped, and dismisses the fragment once the swipe reports it
 * shown.
 */
package app.lanvirio.seek;

import ui.swipe.SwipeHelper;

/**
 * Listen the drag event of panel
 */
public class DragListener implements SwipeHelper.SwipeCallback {

  public final SeekFragment fragment;

  public DragListener(SeekFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgress(float progress) {
    // Only negative progress moves the panel: -0.25 on a 400 px panel gives 100 px, while positive
    // progress clamps to 0.
    int dragGap = (int) Math.max(0, -progress * fragment.rootLayout.getMeasuredHeight());
    fragment.rootLayout.setTranslationY(dragGap);
  }

  @Override
  public void onShown() {
    fragment.dismiss();
  }

  @Override
  public void onHidden() {

  }
}
