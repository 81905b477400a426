/*
 * Drives side effects of the outer pager. While scrolling, once the fragment reports that a switch
 * should happen, it clears scrollReady and switchPending and puts the profile into its paused
 * state. On selection it posts a Size2 carrying the position on the default EventBus. Page 0
 * unlocks the tab helper; any other page locks it and resumes the profile.
 */
package app.detail.photo;

import androidx.viewpager.widget.ViewPager;

import app.data.model.Size2;

import org.greenrobot.eventbus.EventBus;

public class DetailPageScrollListener extends ViewPager.SimpleOnPageChangeListener {

  public final PhotoDetailFragment owner;

  public DetailPageScrollListener(PhotoDetailFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Clearing scrollReady makes shouldSwitchPage false on later frames. A drag at offset 0.02
    // pauses the profile once, not on every frame, until onPageChanged sets scrollReady again.
    if (PhotoDetailFragment.shouldSwitchPageFor(owner, positionOffset)) {
      PhotoDetailFragment.setScrollReady(owner, false);
      PhotoDetailFragment.setSwitchPending(owner, false);
      PhotoDetailFragment.pauseProfileFragment(owner);
    }
  }

  @Override
  public void onPageSelected(int position) {
    EventBus.getDefault().post(new Size2(position));
    if (position == 0) {
      // The tab helper comes from the activity and may be null, so each use is guarded.
      if (PhotoDetailFragment.getTabHelper(owner) != null) {
        PhotoDetailFragment.getTabHelper(owner).unlock();
      }
    } else {
      if (PhotoDetailFragment.getTabHelper(owner) != null) {
        PhotoDetailFragment.getTabHelper(owner).lock();
      }
      PhotoDetailFragment.resumeProfileFragment(owner);
    }
  }
}
