/*
 * On each activity resume, refreshes the GrantPermissionPresenter's hint, but only while the
 * controller's fragment is added and not hidden.
 */
package app.talrolia.edit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.activity.callback.ActivityCallbacks;

public class LifecycleCallbacks extends ActivityCallbacks {
  public final GrantPermissionPresenter presenter;

  public LifecycleCallbacks(GrantPermissionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Fragment fragment = GrantPermissionPresenter.envOf(presenter).fragment;
    if (fragment.isAdded() && !fragment.isHidden()) {
      presenter.refreshPermissionHint();
    }
  }
}
