/*
 * Turns pager movement into page event-bus messages. When this page is the selected one, it posts
 * a LockState carrying isFirstItem(). When a vertical page change leaves or enters this item's
 * adapter position, it posts an IndexRange. Both listeners are added only on the first bind.
 */
package app.detail.presenter;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.detail.state.IndexRange;
import app.detail.state.LockState;

public class PagerPresenter extends BaseDetailPresenter
  implements ViewPager.OnPageChangeListener, PageRecyclerView.PageChangeListener {
  @Override public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);
    if (!isInitialized()) {
      getPageContext().viewPager.addOnPageChangeListener(this);
      getPageContext().pageRecyclerView.addOnPageChangeListener(this);
    }
  }

  @Override public void onPageSelected(int position) {
    if (!getPageContext().isCurrentPageSelected()) return;
    getPageContext().eventBus.post(new LockState(getPageContext().isFirstItem()));
  }

  @Override public void onPageChanged(PageRecyclerView view, int lastPageIndex, int currentPageIndex) {
    if (currentPageIndex == lastPageIndex) return;

    int index = getPageContext().getAdapterPosition();
    // An adapter position of -1 posts nothing.
    if (index == -1) return;

    // Example: moving from page 3 to page 4 posts IndexRange(3, 4) only from the presenters bound
    // to positions 3 and 4. Every other page stays quiet.
    if (index == lastPageIndex || index == currentPageIndex) {
      getPageContext().eventBus.post(new IndexRange(lastPageIndex, currentPageIndex));
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
