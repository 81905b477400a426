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
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);

    // The camera pauses first. Then recording is stopped with mode 0 and the shoot view is reset,
    // so c always leaves a stopped, reset button.
    shootPresenter.recordDelegate.pause();
    shootPresenter.stopRecordingWithMode(0);
    shootPresenter.shootView.resumeAnimation();
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    super.onFragmentResumed(fm, f);
    shootPresenter.recordDelegate.resumeCamera();
  }

  @Override
  public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    super.onFragmentViewDestroyed(fm, f);
    CameraReporter.reportCameraFps(shootPresenter.recordDelegate);
  }
}
