package com.kwai.chat.components.mylogger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

final class Utils {
  private Utils() {}

  /** The name of the process this code runs in, or null when the system does not list it. */
  static String getCurrentProcessName(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (manager == null || manager.getRunningAppProcesses() == null) {
      return null;
    }
    for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
      if (info.pid == Process.myPid()) {
        return info.processName;
      }
    }
    return null;
  }
}
