package com.dalrario.bugly;

import android.util.Log;

/**
 * Crash reporting of exceptions that the app caught and carries on after.
 */
public final class Bugly {

  public static final String TAG = "Bugly";

  private Bugly() {
  }

  public static void postCaughtException(Throwable throwable) {
    Log.e(TAG, "caught exception on " + Thread.currentThread().getName(), throwable);
  }
}
