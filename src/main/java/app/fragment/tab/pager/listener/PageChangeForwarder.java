/*
 * Registered on the ViewPager by PageChangeDispatcher.bind. Passes each of the three ViewPager
 * callbacks to the matching dispatcher method.
 */
package app.fragment.tab.pager.listener;

import androidx.viewpager.widget.ViewPager;

// dispatcher 转发
public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    public final PageChangeDispatcher dispatcher;

    public PageChangeForwarder(PageChangeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is passed through, but dispatchScrolled does not use it.
        dispatcher.dispatchScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        dispatcher.dispatchScrollState(state);
    }

    @Override
    public void onPageSelected(int position) {
        dispatcher.dispatchSelected(position);
    }
}
