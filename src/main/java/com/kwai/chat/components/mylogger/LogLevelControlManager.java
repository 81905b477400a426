/*
 * Keeps three independent on/off tables, one per level, keyed by logger name and held in static
 * maps shared by the whole process. A name that was never set reads as enabled, so only an
 * explicit false silences it, and a later set overwrites an earlier one. ConcurrentHashMap lets
 * setters and readers run on different threads without locking, but it throws NullPointerException
 * for a null name.
 */
package com.kwai.chat.components.mylogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per-logger switches for debug, warn and error output, all on until turned off. */
public final class LogLevelControlManager {
  private static final Map<String, Boolean> DEBUG = new ConcurrentHashMap<>();
  private static final Map<String, Boolean> WARN = new ConcurrentHashMap<>();
  private static final Map<String, Boolean> ERROR = new ConcurrentHashMap<>();

  private LogLevelControlManager() {}

  public static boolean enableDebugLog(String name) {
    return DEBUG.getOrDefault(name, true);
  }

  public static void setEnableDebugLog(String name, boolean enable) {
    DEBUG.put(name, enable);
  }

  public static boolean enableWarnLog(String name) {
    return WARN.getOrDefault(name, true);
  }

  public static void setEnableWarnLog(String name, boolean enable) {
    WARN.put(name, enable);
  }

  public static boolean enableErrorLog(String name) {
    return ERROR.getOrDefault(name, true);
  }

  public static void setEnableErrorLog(String name, boolean enable) {
    ERROR.put(name, enable);
  }
}
