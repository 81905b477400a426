package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.client.core.record.model.Draft;
import app.core.main.record.helper.RecordRecovery;

/**
 * Saves the current draft each time c is invoked, reading it through the presenter's model getter.
 */
public class RecordFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
  public final RecordResultPresenter presenter;

  public RecordFragmentCallback(RecordResultPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void c(FragmentManager fm, Fragment f) {
    super.c(fm, f);
    RecordRecovery.saveProject((Draft) RecordResultPresenter.getHostForResult(presenter));
  }
}
