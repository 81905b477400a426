/*
 * Child-fragment lifecycle hook. When a GuestProfileFeedPresenter child reaches activity-created
 * and the owner holds a profile fragment, a click listener is set on that held fragment. The
 * listener animates the outer pager back to page 0. The listener is placed on the owner's
 * fragment, not on the one passed in.
 */
package app.detail.photo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.guest.profile.GuestProfileFeedPresenter;

/** 绑定事件 */
public class ProfileFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

  public final PhotoDetailFragment owner;

  public ProfileFragmentCallbacks(PhotoDetailFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    super.onFragmentActivityCreated(fm, f, savedInstanceState);
    if (f instanceof GuestProfileFeedPresenter
        && PhotoDetailFragment.getProfileFragment(owner) != null) {
      PhotoDetailFragment.getProfileFragment(owner)
          .setClickListener(v -> PhotoDetailFragment.getViewPager(owner).setCurrentItem(0, true));
    }
  }
}
