/*
 * Fades the detail title bar in as the nested parent scrolls toward its maximum, reading the views
 * from the TitleBarPresenter that registered it.
 */
package app.feed.detail.presenter;

import android.util.Log;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.FeedNestedParentLayout;

import app.common.ResourceUtils;

public class NestedScrollListener implements FeedNestedParentLayout.ScrollListener {

  public final TitleBarPresenter presenter;

  public NestedScrollListener(TitleBarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onScrolled(int scrollY) {
    int reamin = this.presenter.nestedParent.getMaxScrollY() - scrollY;
    int limitY = this.presenter.titleBar.getHeight();
    // radio is the number of title-bar heights of scroll still remaining. With a max of 500 and a
    // bar height of 100: scrollY 450 gives remain 50, radio 0.5 and alpha 127; scrollY 500 gives
    // radio 0 and alpha 255; scrollY 300 gives radio 2.
    float radio = (float) reamin / (float) limitY;
    int alpha = (int) (255 * (1 - radio));
    Log.i("radio", "  reamain: " + reamin + "  limitY " + limitY + " radio : " + radio + "  alpha:" + alpha);

    if (radio <= 1) {
      presenter.titleBar
              .setBackgroundColor(ResourceUtils.getColorValue(R.color.color_ffffff));
      presenter.titleBar.getBackground().setAlpha(alpha);
    }
    // Only an exact end-of-scroll position switches to the shadow icon set.
    if (radio == 0) {
      presenter.applyTitleBarShadow();
    }
    // More than one bar height away from the end, the bar drops its background entirely instead of
    // fading.
    if (radio > 1) {
      presenter.applyTitleBarClear();
    }
  }
}
