package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.core.bridge.context.AppContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/** Runtime permission checks, and requests whose answers come back as observables. */
public final class PermissionChecker {

  /** The answer for one permission. */
  public static final class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
      this.name = name;
      this.granted = granted;
      this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
  }

  public static final String[] STORAGE = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private static final String FRAGMENT_TAG = "permission_request";

  public static boolean hasPermission(Context context, String permission) {
    return checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static int checkPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }

  /** Write access, which the platform gives with read access (the callers that ask for storage ask for write). */
  public static boolean hasStoragePermission() {
    return hasPermission(AppContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** Asks for one permission (unless held) and emits its answer once. */
  public static Observable<Permission> requestPermission(Activity activity, String permission) {
    return requestEach(activity, new String[] {permission});
  }

  /** Asks for the permissions not held yet; emits once, true when all are granted. */
  public static Observable<Boolean> requestPermissions(Activity activity, String... permissions) {
    return requestEach(activity, permissions)
        .all(permission -> permission.granted)
        .toObservable();
  }

  public static void requestStoragePermission(Activity activity) {
    requestPermissions(activity, STORAGE).subscribe(granted -> { }, Throwable::printStackTrace);
  }

  /** Opens the system page of this app's settings, where permissions are switched on. */
  public static void openSettings(Activity activity) {
    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null)));
  }

  private static Observable<Permission> requestEach(Activity activity, String[] permissions) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (!hasPermission(activity, permission)) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      return Observable.fromArray(permissions).map(name -> new Permission(name, true, false));
    }
    return Observable.defer(() -> requestFragment(activity).request(missing.toArray(new String[0])))
        .switchIfEmpty(Observable.fromIterable(missing).map(name -> new Permission(name, false, false)))
        .subscribeOn(AndroidSchedulers.mainThread());
  }

  private static RequestFragment requestFragment(Activity activity) {
    FragmentManager fm = activity.getFragmentManager();
    RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
    if (fragment == null) {
      fragment = new RequestFragment();
      fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
      fm.executePendingTransactions();
    }
    return fragment;
  }

  /** A view-less fragment that holds the system permission dialog's pending answers. */
  public static class RequestFragment extends Fragment {
    private final SparseArray<PublishSubject<Permission>> pending = new SparseArray<>();
    private int nextCode = 1;

    Observable<Permission> request(String[] permissions) {
      int code = nextCode++ & 0xff;
      PublishSubject<Permission> subject = PublishSubject.create();
      pending.put(code, subject);
      requestPermissions(permissions, code);
      return subject;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
      PublishSubject<Permission> subject = pending.get(code);
      if (subject == null) {
        return;
      }
      pending.remove(code);
      for (int i = 0; i < permissions.length; i++) {
        boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
        subject.onNext(new Permission(permissions[i], granted,
            !granted && shouldShowRequestPermissionRationale(permissions[i])));
      }
      subject.onComplete();
    }
  }
}
