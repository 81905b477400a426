/*
 * Pager tab that switches the ViewPager to its own position when tapped. The optional select
 * listener is told once before the switch and once after it.
 */
package app.tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

public class PagerTabItem extends PagerSlidingTabStrip.Tab {
  public interface OnTabSelectListener {
    void onTabPreSelect();
    void onTabPostSelect();
  }
  public OnTabSelectListener tabSelectListener;

  public PagerTabItem(String tag, CharSequence text) {
    super(tag, text);
  }

  public void setTabSelectListener(final OnTabSelectListener tabSelectListener) {
    this.tabSelectListener = tabSelectListener;
  }

  @Override
  public View createView(final ViewPager viewPager, final int position) {
    final View view = super.createView(viewPager, position);
    // The listener field is read at click time, so it can be set after the view is created; a null
    // listener skips both notices.
    getView().setOnClickListener(view1 -> {
      if (tabSelectListener != null)
        tabSelectListener.onTabPreSelect();
      // Setting the current item between the two notices lets onTabPreSelect see the old page and
      // onTabPostSelect see the new one.
      viewPager.setCurrentItem(position);
      if (tabSelectListener != null)
        tabSelectListener.onTabPostSelect();
    });
    return view;
  }
}
