package app.client.core.record.presenter;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

/**
 * 随页面生命周期控制相机.
 */
public class CameraFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
  public final CameraPresenter cameraPresenter;

  public CameraFragmentCallback(CameraPresenter presenter) {
    this.cameraPresenter = presenter;
  }

  @Override
  public void c(FragmentManager fm, Fragment f) {
    super.c(fm, f);
    // c opens the camera and g disposes it.
    cameraPresenter.recordDelegate.openCamera();
  }

  @Override
  public void d(FragmentManager fm, Fragment f) {
    super.d(fm, f);
    cameraPresenter.recordDelegate.onResume();
    // Restarts the timer used for the startup report, so time spent before d is not counted.
    CameraPresenter.setRecordStartTime(cameraPresenter, SystemClock.elapsedRealtime());
  }

  @Override
  public void g(FragmentManager fm, Fragment f) {
    super.g(fm, f);
    cameraPresenter.recordDelegate.dispose();
  }
}
