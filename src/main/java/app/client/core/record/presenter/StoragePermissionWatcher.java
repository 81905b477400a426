/*
 * Watches fragment resumes and reloads the host's photos whenever read-external-storage permission
 * differs from the last value seen, so a grant or revoke made elsewhere takes effect on return.
 */
package app.client.core.record.presenter;

import android.Manifest;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.common.PermissionChecker;

public class StoragePermissionWatcher extends FragmentManager.FragmentLifecycleCallbacks {
  public final ImportPhotoPresenter host;

  public boolean storageGranted;

  public StoragePermissionWatcher(ImportPhotoPresenter host) {
    this.host = host;
    // Seeded at construction, so the first resume reloads only if the grant changed in the
    // meantime.
    storageGranted = PermissionChecker.hasPermission(host.activity, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    boolean granted = PermissionChecker.hasPermission(host.activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    if (storageGranted != granted) {
      storageGranted = granted;
      host.loadPhoto();
    }
  }
}
