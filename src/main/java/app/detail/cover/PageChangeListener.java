/*
 * Dismisses the slide-left guide as soon as the pager selects page index 1; a selection of any
 * other page is ignored.
 */
package app.detail.cover;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SlideLeftGuide owner;

    public PageChangeListener(SlideLeftGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int value) {
        if (value == 1) {
            owner.dismissGuide();
        }
    }
}
