package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import camera.stats.CameraReporter;

public class ShootFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
  public final ShootController shootPresenter;

  public ShootFragmentCallback(ShootController shootPresenter) {
    this.shootPresenter = shootPresenter;
  }

  @Override
  public void c(FragmentManager fm, Fragment f) {
    super.c(fm, f);

    // Camera init runs first. Then recording is stopped with mode 0 and the shoot view is reset,
    // so c always leaves a stopped, reset button.
    shootPresenter.recordDelegate.initCamera();
    shootPresenter.stopRecordingWithMode(0);
    shootPresenter.shootView.reset();
  }

  @Override
  public void d(FragmentManager fm, Fragment f) {
    super.d(fm, f);
    shootPresenter.recordDelegate.resumeCamera();
  }

  @Override
  public void g(FragmentManager fm, Fragment f) {
    super.g(fm, f);
    CameraReporter.reportCameraFps(shootPresenter.recordDelegate);
  }
}
