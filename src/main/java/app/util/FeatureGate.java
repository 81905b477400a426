/*
 * Works out the current process name once and caches it in processName. Full mode, the mode name
 * and analytics all follow from whether that process is the main one. Storage access is checked
 * apart from the process, on each call.
 */
package app.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import androidx.core.content.ContextCompat;

import app.core.bridge.context.AppContext;

/**
 * Decides what runs in this process: the main process runs the full app, the others a lite set.
 */
public final class FeatureGate {

  public static String processName;

  private FeatureGate() {
  }

  public static String getProcessName() {
    if (processName == null) {
      // Before Android P there is no direct call, so the running processes are scanned for this
      // pid.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        processName = Application.getProcessName();
      } else {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // If no process matches, processName stays null and the next call looks again.
        if (manager != null && manager.getRunningAppProcesses() != null) {
          for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
              processName = info.processName;
            }
          }
        }
      }
    }
    return processName;
  }

  public static boolean isMainProcess() {
    String name = getProcessName();
    // The main process is named after the package; an unknown name also counts as main.
    return name == null || name.equals(AppContext.getContext().getPackageName());
  }

  public static boolean isFullMode() {
    return isMainProcess();
  }

  public static String getModeName() {
    return isFullMode() ? "full" : "lite";
  }

  public static boolean isAnalyticsEnabled() {
    return isFullMode();
  }

  public static boolean isStorageAccessible() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        && ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
  }
}
