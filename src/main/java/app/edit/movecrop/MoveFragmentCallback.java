/*
 * When any fragment this callback watches is paused, sets the move image presenter's move-effect
 * flag. MovePlaybackListener consumes that flag on the next play to reapply the move info.
 */
package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class MoveFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

  public final MoveImagePresenter presenter;

  public MoveFragmentCallback(MoveImagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);
    MoveImagePresenter.setMoveEffectEnabled(presenter, true);
  }
}
