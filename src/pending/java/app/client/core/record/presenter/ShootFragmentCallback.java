package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

import camera.stats.CameraReporter;

public class ShootFragmentCallback extends n_2.b_2 {
  public final ShootController shootPresenter;

  public ShootFragmentCallback(ShootController shootPresenter) {
    this.shootPresenter = shootPresenter;
  }

  @Override
  public void c(n_2 fm, Fragment f) {
    super.c(fm, f);

    // Camera init runs first. Then recording is stopped with mode 0 and the shoot view is reset,
    // so c always leaves a stopped, reset button.
    shootPresenter.recordDelegate.initCamera();
    shootPresenter.stopRecordingWithMode(0);
    shootPresenter.shootView.reset();
  }

  @Override
  public void d(n_2 fm, Fragment f) {
    super.d(fm, f);
    shootPresenter.recordDelegate.resumeCamera();
  }

  @Override
  public void g(n_2 fm, Fragment f) {
    super.g(fm, f);
    CameraReporter.reportCameraFps(shootPresenter.recordDelegate);
  }
}
