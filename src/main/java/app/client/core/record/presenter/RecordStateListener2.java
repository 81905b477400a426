/*
 * Extends GuardedProgressAdapter for the given panel and, after the base handling of each step and
 * of finish, asks the host presenter to refresh its enabled state.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedProgressAdapter;

public class RecordStateListener2 extends GuardedProgressAdapter {
  public final ImportPhotoPresenter host;

  public RecordStateListener2(ImportPhotoPresenter host, RecordPanelBase panel) {
    super(panel);
    this.host = host;
  }

  @Override
  public void onFinish() {
    super.onFinish();
    host.updateEnabledState();
  }

  @Override
  public void handleStep(int position) {
    super.handleStep(position);
    host.updateEnabledState();
  }
}
