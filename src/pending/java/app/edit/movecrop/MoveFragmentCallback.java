package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

public class MoveFragmentCallback extends n_2.b_2 {

  public final MoveImagePresenter presenter;

  public MoveFragmentCallback(MoveImagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void c(n_2 fm, Fragment f) {
    super.c(fm, f);
    MoveImagePresenter.setMoveEffectEnabled(presenter, true);
  }
}
