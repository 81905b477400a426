/*
 * Disables the shoot button from handleStart until handleComplete. It re-enables the button and
 * reports camera fps at completion.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedCallbackAdapter;
import camera.stats.CameraReporter;

public class ShootListener extends GuardedCallbackAdapter {
  public final ShootController shootPresenter;

  public ShootListener(ShootController shootPresenter, RecordPanelBase panelBase) {
    super(panelBase);

    this.shootPresenter = shootPresenter;
  }

  @Override
  public void handleStart() {
    shootPresenter.shootView.setEnabled(false);
  }

  @Override
  public void handleComplete() {
    shootPresenter.shootView.setEnabled(true);
    CameraReporter.reportCameraFps(shootPresenter.recordDelegate);
  }
}
