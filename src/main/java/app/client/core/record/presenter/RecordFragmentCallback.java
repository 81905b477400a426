/*
 * Saves the bound record project through RecordRecovery each time the hosting fragment pauses. The
 * project is read via RecordResultPresenter.getHostForResult.
 */
package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.RecordRecovery;

public class RecordFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
  public final RecordResultPresenter presenter;

  public RecordFragmentCallback(RecordResultPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);
    RecordRecovery.saveProject((Draft2) RecordResultPresenter.getHostForResult(presenter));
  }
}
