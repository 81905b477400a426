package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

import app.client.core.record.model.Draft;
import app.core.main.record.helper.RecordRecovery;

/**
 * Saves the current draft each time c is invoked, reading it through the presenter's model getter.
 */
public class RecordFragmentCallback extends n_2.b_2 {
  public final RecordResultPresenter presenter;

  public RecordFragmentCallback(RecordResultPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void c(n_2 fm, Fragment f) {
    super.c(fm, f);
    RecordRecovery.saveProject((Draft) RecordResultPresenter.getHostForResult(presenter));
  }
}
