/*
 * Drops entries when the tracer is switched off or the entry's level is below the minimum, and
 * prints the rest to logcat. The Android tag is the one fixed at construction, the entry's own tag
 * becomes a text prefix, and a throwable's stack trace follows on later lines. The record overload
 * only unpacks a TraceRecord's fields into the full overload.
 */
package com.kwai.chat.components.mylogger;

import android.util.Log;

/** Writes entries at or above its level to the Android log under one tag. */
public final class LogcatTracer {
  private final String tag;
  private int traceLevel;
  private boolean enabled;

  public LogcatTracer(int traceLevel, boolean enabled, String tag) {
    this.traceLevel = traceLevel;
    this.enabled = enabled;
    this.tag = tag;
  }

  public void trace(TraceRecord record) {
    trace(record.level, record.threadName, record.threadId, record.time, record.tag, record.entry,
        record.throwable);
  }

  public void trace(int level, String threadName, int threadId, long time, String tag, String entry,
      Throwable throwable) {
    if (!enabled || level < traceLevel) {
      return;
    }
    String text = (tag == null || tag.isEmpty() ? "" : tag + ": ") + (entry == null ? "" : entry);
    if (throwable != null) {
      text += '\n' + Log.getStackTraceString(throwable);
    }
    // Levels are read as bands rather than exact values: 16 and up is ERROR, 8 to 15 WARN, 4 to 7
    // INFO, 2 to 3 DEBUG and below 2 VERBOSE, so a level of 12 prints as WARN.
    Log.println(level >= 16 ? Log.ERROR : level >= 8 ? Log.WARN : level >= 4 ? Log.INFO
        : level >= 2 ? Log.DEBUG : Log.VERBOSE, this.tag, text);
  }

  public void setTraceLevel(int traceLevel) {
    this.traceLevel = traceLevel;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
