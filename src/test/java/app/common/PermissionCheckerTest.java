/*
 * Exercises PermissionChecker and PermissionHelper against a Robolectric activity. Permissions
 * already held are answered at once, while missing ones go through a fragment tagged
 * "permission_request". The tests call that fragment's onRequestPermissionsResult by hand to play
 * the user's answer. The helpers answer() and askedSoFar() read back that fragment and the system
 * permission dialogs the shadow activity recorded. PermissionChecker reports a single boolean per
 * request, while PermissionHelper calls its listener once per permission.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PermissionCheckerTest {

  private static final String CAMERA = Manifest.permission.CAMERA;

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Idles the main looper first so a fragment added by a request just made is committed; returns
   * null when no request added one.
   */
  private PermissionChecker.RequestFragment answer() {
    ShadowLooper.idleMainLooper();
    return (PermissionChecker.RequestFragment)
        activity.getFragmentManager().findFragmentByTag("permission_request");
  }

  /** The system permission dialogs started, one list of names each. */
  private List<List<String>> askedSoFar() {
    List<List<String>> asked = new ArrayList<>();
    Intent intent;
    // Drains the shadow activity's queue of started intents, so each call sees only the dialogs
    // started since the previous call.
    while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
      asked.add(List.of(intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
    }
    return asked;
  }

  @Test
  public void storageIsHeldWithWriteAccess() {
    // Read access alone is not enough: the check passes only once WRITE_EXTERNAL_STORAGE is
    // granted as well.
    assertFalse(PermissionChecker.hasStoragePermission());
    Shadows.shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    assertFalse(PermissionChecker.hasStoragePermission());
    Shadows.shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertTrue(PermissionChecker.hasStoragePermission());
  }

  @Test
  public void heldPermissionsAreAnsweredWithoutAsking() {
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
    List<Boolean> results = new ArrayList<>();
    PermissionChecker.requestPermissions(activity, CAMERA).subscribe(results::add);
    assertEquals(List.of(true), results);
    // No request fragment was added, which shows the granted permission needed no dialog.
    assertNull(answer());
  }

  @Test
  public void oneRefusalFailsTheWholeRequestAndReachesTheListener() {
    List<Boolean> results = new ArrayList<>();
    PermissionChecker.requestPermissions(activity, CAMERA, Manifest.permission.RECORD_AUDIO)
        .subscribe(results::add);
    // One granted and one denied result yield a single false for the whole request, not one value
    // per permission.
    answer().onRequestPermissionsResult(1,
        new String[] {CAMERA, Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    assertEquals(List.of(false), results);

    List<String> calls = new ArrayList<>();
    PermissionHelper.requestSinglePermission(activity, CAMERA,
        new PermissionHelper.PermissionListener() {
          @Override
          public void onGranted(String permission, boolean showRationale) {
            calls.add("granted " + permission);
          }

          @Override
          public void onDenied(String permission, boolean denied, boolean neverAskAgain,
              boolean showRationale) {
            calls.add("denied " + permission + " never=" + neverAskAgain);
          }
        });
    // The denial reaches the listener with neverAskAgain set, as the expected string below
    // records.
    answer().onRequestPermissionsResult(2, new String[] {CAMERA},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(List.of("denied " + CAMERA + " never=true"), calls);
  }

  @Test
  public void aRequestAnsweredWithNoResultsIsARefusal() {
    List<Boolean> results = new ArrayList<>();
    PermissionChecker.requestPermissions(activity, CAMERA).subscribe(results::add);
    // Empty permission and result arrays, which Android delivers when the request is interrupted,
    // count as a refusal rather than a grant.
    answer().onRequestPermissionsResult(1, new String[0], new int[0]);
    assertEquals(List.of(false), results);
  }

  @Test
  public void severalPermissionsAreAskedOneAtATimeAndEachReachesTheListener() {
    List<String> calls = new ArrayList<>();
    PermissionHelper.requestPermissions(activity, new String[] {CAMERA, Manifest.permission.RECORD_AUDIO},
        new PermissionHelper.PermissionListener() {
          @Override
          public void onGranted(String permission, boolean showRationale) {
            calls.add("granted " + permission);
          }

          @Override
          public void onDenied(String permission, boolean denied, boolean neverAskAgain,
              boolean showRationale) {
            calls.add("denied " + permission);
          }
        });
    PermissionChecker.RequestFragment fragment = answer();
    // Only CAMERA has been asked so far: the second permission waits until the first one is
    // answered.
    assertEquals(List.of(List.of(CAMERA)), askedSoFar());
    fragment.onRequestPermissionsResult(1, new String[] {CAMERA},
        new int[] {PackageManager.PERMISSION_GRANTED});
    // answer() is looked up again because the second permission is asked only after the first
    // result; its outcome goes to the same listener.
    answer().onRequestPermissionsResult(2, new String[] {Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(List.of("granted " + CAMERA, "denied " + Manifest.permission.RECORD_AUDIO), calls);
  }
}
