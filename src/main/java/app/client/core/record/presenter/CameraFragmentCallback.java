/*
 * Forwards the hosting fragment's lifecycle to the camera session held by CameraPresenter. The
 * session pauses when the fragment pauses, resumes when it resumes, and is disposed when the
 * fragment view is destroyed.
 */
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
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);
    // Pause stops the camera, view destroy disposes it.
    cameraPresenter.recordDelegate.pause();
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    super.onFragmentResumed(fm, f);
    cameraPresenter.recordDelegate.onResume();
    // Restarts the startup timer on every resume, so CameraStateListener measures open time from
    // this resume rather than from bind.
    CameraPresenter.setRecordStartTime(cameraPresenter, SystemClock.elapsedRealtime());
  }

  @Override
  public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    super.onFragmentViewDestroyed(fm, f);
    cameraPresenter.recordDelegate.dispose();
  }
}
