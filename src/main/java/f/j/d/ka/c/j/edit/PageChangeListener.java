/*
 * Reports each ViewPager page selection as a tab click, getting the tab name through the owner
 * presenter's context.
 */
package f.j.d.ka.c.j.edit;

import androidx.viewpager.widget.ViewPager;

import f.j.d.ka.d.analytics.TabClickLogger;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ViewPagerPresenter owner;

    public PageChangeListener(ViewPagerPresenter owner) {
        this.owner = owner;
    }

    // Logs the tab shown at the given page position.
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The context is read on every selection, so the owner must already be bound.
        TabClickLogger.logTabClick(((PresenterContext) ViewPagerPresenter.contextOf(this.owner)).host.getTabKey(position));
    }
}
