/*
 * Stops the share button's scale animation while the user drags the ViewPager. Any other scroll
 * state, idle or settling, makes it try to start the animation again.
 */
package app.detail.cover;

import androidx.viewpager.widget.ViewPager;

public class CoverPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final DetailCoverPresenter presenter;

    public CoverPageChangeListener(final DetailCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            presenter.cancelScaleAnimation();
        } else {
            presenter.startScaleAnimation();
        }
    }

}
