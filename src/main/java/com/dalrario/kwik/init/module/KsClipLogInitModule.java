/*
 * Installs a LogSink on SdkLogger that sends every message to Android logcat. Debug, info, warning
 * and error messages are also written under the "KSClipLog" entry of LogEntries. For errors, the
 * throwable's message becomes a second LogEntries entry, while logcat receives the full throwable
 * with its stack trace.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.util.Log;

import app.init.InitModule;
import logging.LogEntries;
import app.player.LogSink;
import app.player.SdkLogger;

public class KsClipLogInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        SdkLogger.setSink(new LogSink() {
                              @Override
                              public void verbose(String tag, String message) {
                                  // Verbose output goes to logcat only and is never written to
                                  // LogEntries.
                                  Log.v(tag, message);
                              }

                              @Override
                              public void debug(String tag, String message) {
                                  LogEntries.of("KSClipLog").debug(tag, message);
                                  Log.d(tag, message);
                              }

                              @Override
                              public void info(String tag, String message) {
                                  LogEntries.of("KSClipLog").info(tag, message);
                                  Log.i(tag, message);
                              }

                              @Override
                              public void warning(String tag, String message) {
                                  LogEntries.of("KSClipLog").warn(tag, message);
                                  Log.w(tag, message);
                              }

                              @Override
                              public void error(String tag, String message, Throwable throwable) {
                                  LogEntries.of("KSClipLog").error(tag, message);
                                  // A null throwable is accepted: the second entry is skipped, and
                                  // Log.e takes null for the throwable.
                                  if (throwable != null) {
                                      LogEntries.of("KSClipLog").error(tag, throwable.getMessage());
                                  }
                                  Log.e(tag, message, throwable);
                              }
                          }
        );
    }
}
