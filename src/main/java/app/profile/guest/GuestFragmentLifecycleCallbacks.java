/*
 * Fragment lifecycle hook for GuestProfileActivity. When a GuestProfileFragment's activity is
 * created, the hook marks the fragment as opened from a deep link and binds the user read from the
 * activity's intent parameters.
 */
package app.profile.guest;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.profile.guest.GuestProfileActivity;

public class GuestFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
  public final GuestProfileActivity activity;

  public GuestFragmentLifecycleCallbacks(GuestProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFragmentActivityCreated(FragmentManager fm, Fragment fragment,
                                Bundle savedInstanceState) {
    super.onFragmentActivityCreated(fm, fragment, savedInstanceState);
    // Other fragments are ignored. Setting the deep-link flag first keeps the later showContent
    // call from jumping back to the first tab.
    if (fragment instanceof GuestProfileFragment) {
      ((GuestProfileFragment) fragment).setFromDeepLink(true);
      ((GuestProfileFragment) fragment).refreshUser(
          GuestProfileActivity.getIntentParams(activity).user);
    }
  }
}
