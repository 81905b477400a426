/*
 * Polls the strip's horizontal scroll every 50ms. When scrollX equals the value stored on the
 * previous run, it reports state 0 and stops. Otherwise it reports state 2, stores the new scrollX
 * and posts itself again.
 */
package app.fragment.tab.pager.strip;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

/**
 * 每 50ms 回调 一次，执行方法 自身
 */
public class ScrollRunnable implements Runnable {

    public final PagerSlidingTabStrip strip;

    public ScrollRunnable(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void run() {
        // The stored value is the scrollX from the previous run, so equality means nothing moved
        // during the last 50ms.
        if (strip.getScrollX() == PagerSlidingTabStrip.getSelectedPosition(strip)) {
            PagerSlidingTabStrip.setScrollState(strip, 0);
            PagerSlidingTabStrip.dispatchScrollStateOf(strip);
            // Drops any other pending copy of this runnable, so polling fully ends.
            PagerSlidingTabStrip.getHandler(strip).removeCallbacks(this);
            return;
        }
        PagerSlidingTabStrip.setScrollState(strip, 2);
        PagerSlidingTabStrip.dispatchScrollStateOf(strip);
        PagerSlidingTabStrip.setSelectedPosition(strip, strip.getScrollX());
        PagerSlidingTabStrip.getHandler(strip).postDelayed(this, 50L);
    }
}
