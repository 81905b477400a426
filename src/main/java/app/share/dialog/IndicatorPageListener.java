/*
 * Keeps the page indicator in step with the pager: each time a page is selected, its index is
 * passed to the indicator. The owner reference is stored but never read here.
 */
package app.share.dialog;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.widget.indicator.CustomIndicatorLayout;

public class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final SharePlatformDialog owner;
    public final CustomIndicatorLayout indicator;

    public IndicatorPageListener(SharePlatformDialog owner, CustomIndicatorLayout indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Page indices start at 0, the same index the dialog gives the indicator before any swipe.
        indicator.setPageIndex(position);
    }
}
