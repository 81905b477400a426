/*
 * Copies ViewPager scroll states into a PagerStateHolder and sets its flag when settling directly
 * follows a drag.
 */
package app.detail.feed;

import androidx.viewpager.widget.ViewPager;

public class PagerScrollListener extends ViewPager.SimpleOnPageChangeListener {
  public final PagerStateHolder holder;

  public PagerScrollListener(PagerStateHolder stateHolder) {
    this.holder = stateHolder;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Idle (0) clears the flag, and settling (2) sets it only if the stored previous state was
    // dragging (1). The new state is stored after this check.
    switch (state) {
      case 0:
        PagerStateHolder.setFlag(this.holder, false);
        break;
      case 2:
        PagerStateHolder.setFlag(this.holder, PagerStateHolder.getState(this.holder) == 1);
        break;
    }
    PagerStateHolder.setState(this.holder, state);
  }
}
