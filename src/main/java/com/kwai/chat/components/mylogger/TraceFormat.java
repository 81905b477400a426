/*
 * Turns one log entry into a single text line that ends in a newline; DEFAULT is a shared instance
 * for callers that need no other layout.
 */
package com.kwai.chat.components.mylogger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Lays a log entry out as one line: time, level, thread, tag, text and the stack trace if any. */
public class TraceFormat {
  public static final TraceFormat DEFAULT = new TraceFormat();

  public String format(int level, String threadName, long time, String tag, String entry, Throwable throwable) {
    // SimpleDateFormat keeps mutable state, so each call builds its own instead of sharing one
    // across threads. A null tag still leaves the ': ' separator, as in '<time> W [main] : hi'.
    StringBuilder line = new StringBuilder()
        .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)))
        .append(' ').append(levelName(level))
        .append(" [").append(threadName).append("] ")
        .append(tag == null ? "" : tag).append(": ")
        .append(entry == null ? "" : entry);
    if (throwable != null) {
      line.append('\n').append(Log.getStackTraceString(throwable));
    }
    return line.append('\n').toString();
  }

  static String levelName(int level) {
    // Only the exact values 1, 2, 4 and 8 get their own letter; 16, or any other value such as 3,
    // prints E.
    switch (level) {
      case 1: return "V";
      case 2: return "D";
      case 4: return "I";
      case 8: return "W";
      default: return "E";
    }
  }
}
