package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class MoveFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

  public final MoveImagePresenter presenter;

  public MoveFragmentCallback(MoveImagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void c(FragmentManager fm, Fragment f) {
    super.c(fm, f);
    MoveImagePresenter.setMoveEffectEnabled(presenter, true);
  }
}
