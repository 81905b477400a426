/*
 * Attaches a PagerScrollListener to the pager on construction and holds the last scroll state and
 * a flag kept by that listener. isFlagSet stays true from a settle that followed a drag until the
 * pager goes idle.
 */
package app.detail.feed;

import androidx.viewpager.widget.ViewPager;

public class PagerStateHolder {
  public final ViewPager viewPager;
  public int state = 0;
  public boolean flag;

  public PagerStateHolder(ViewPager viewPager) {
    this.viewPager = viewPager;
    this.viewPager.addOnPageChangeListener(new PagerScrollListener(this));
  }

  public boolean isFlagSet() {
    return this.flag;
  }

  public static boolean setFlag(PagerStateHolder holder, boolean flag) {
    holder.flag = flag;
    return flag;
  }

  public static int getState(PagerStateHolder holder) {
    return holder.state;
  }

  public static int setState(PagerStateHolder holder, int state) {
    holder.state = state;
    return state;
  }
}
