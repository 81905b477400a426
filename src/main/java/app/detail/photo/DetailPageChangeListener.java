/*
 * Reacts when the outer detail pager lands on the profile page, index 1, while the fragment's
 * PagerStateHolder has its flag set. It then logs a profile pull for the feed shown in the inner
 * photo list. The feed comes from the photo fragment's adapter at getCurrentPage(), which is -1
 * until the inner page recycler is known.
 */
package app.detail.photo;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.detail.logging.DetailLogger;

public class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final PhotoDetailFragment owner;

  public DetailPageChangeListener(PhotoDetailFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    if (position == 1 && PhotoDetailFragment.getPageMonitor(owner).isFlagSet()) {
      int current = owner.getCurrentPage();
      if (current != -1) {
        PhotoDetailPagerPresenter adapter =
            (PhotoDetailPagerPresenter) PhotoDetailFragment.getPhotoFragment(owner).getAdapter();
        DetailFeed feed = adapter.getItem(current);
        // Feeds missing from the adapter and feeds that report isTop are not logged.
        if (feed != null && !feed.isTop()) {
          DetailLogger.logProfilePull(feed);
        }
      }
    }
  }
}
