/*
 * Page-change listener that CommentLikeFragment attaches to its pager. On each page selection, it
 * walks the pager's children through the owner's static helpers, turning nested scrolling on for
 * one child and off for the rest. It then requests a new layout of the pager.
 */
package app.detail.comment;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  public final CommentLikeFragment owner;

  public TabPageChangeListener(CommentLikeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  // Only the selected page keeps nested scrolling enabled.
  @Override
  public void onPageSelected(int position) {
    int childCount = CommentLikeFragment.getPagerForPageChange(owner).getChildCount();
    // Child index i is compared with the selected position; for example, with two children and
    // position 1 selected, child 0 is turned off and child 1 is turned on.
    for (int i = 0; i < childCount; i++) {
      ViewGroup view;
      if (i != position) {
        view = (ViewGroup) CommentLikeFragment.getPagerForInit(owner).getChildAt(i);

        CommentLikeFragment.setNestedScrollingOf(owner, view, false);
      } else {
        view = (ViewGroup) CommentLikeFragment.getPagerForDisplay(owner).getChildAt(i);
        CommentLikeFragment.setNestedScrollingOf(owner, view, true);
      }
    }
    CommentLikeFragment.getPagerForLayout(owner).requestLayout();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
