/*
 * Runs after a tab view is measured. It records the view's measured width in the strip's width map
 * under its position. For DotTextView tabs, it gives the one at targetPosition the bold style and
 * a scaled width, and gives the others the medium style.
 */
package app.fragment.tab.pager.strip;

import android.view.View;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

/**
 * 作用: 测量每个 tab item
 */
public class MeasureRunnable implements Runnable {

    public final PagerSlidingTabStrip strip;
    public final int position;
    public final View view;
    public final int targetPosition;

    public MeasureRunnable(PagerSlidingTabStrip strip, int position, View view, int targetPosition) {
        this.strip = strip;
        this.position = position;
        this.view = view;
        this.targetPosition = targetPosition;
    }

    @Override
    public void run() {
        //获取第 i 个 tab 的宽度
        PagerSlidingTabStrip.getTabScales(strip).put(this.position, view.getMeasuredWidth());

        // 如果是 dotText 则进行额外的行为
        if (view instanceof DotTextView) {
            // Example: measured width 100 and ratio 1.2 give a width of 120; the int cast drops
            // fractions. The stored map value stays the unscaled width.
            if (targetPosition == position) {
                //重置此 view 的宽度为宽度乘以 缩放因子
                int w = view.getMeasuredWidth();
                PagerSlidingTabStrip.applyBoldTextStyle(strip, (DotTextView) view);
                PagerSlidingTabStrip.setTabWidthOf(strip, view, (int) (w * PagerSlidingTabStrip.getScaleRatio(strip)));
            } else {
                PagerSlidingTabStrip.applyMediumTextStyle(strip, (DotTextView) view);
            }
        }
    }
}
