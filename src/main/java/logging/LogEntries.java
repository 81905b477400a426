package logging;

import android.content.Context;
import android.util.Log;

import app.log.LogConfig;

import app.logger.LogEntries.LogEntry;
import app.logger.task.LogManager;

/**
 * Log lines of one module, each tagged with the module's name. Once init has run with an enabled
 * config (which starts the log manager), the lines whose level bit is in the config's mask also go
 * to the log service, which writes them to the log files.
 */
public final class LogEntries {
  public static final int LEVEL_DEBUG = 1 << 1;
  public static final int LEVEL_INFO = 1 << 2;
  public static final int LEVEL_WARN = 1 << 3;
  public static final int LEVEL_ERROR = 1 << 4;

  private static volatile LogConfig config;

  private final String module;

  private LogEntries(String module) {
    this.module = module;
  }

  public static void init(Context context, LogConfig logConfig) {
    config = logConfig;
    LogManager.init(context, logConfig);
  }

  public static LogEntries of(String module) {
    return new LogEntries(module);
  }

  public void debug(String tag, String message) {
    Log.d(module, tag + ": " + message);
    write(LEVEL_DEBUG, tag, message);
  }

  public void info(String tag, String message) {
    Log.i(module, tag + ": " + message);
    write(LEVEL_INFO, tag, message);
  }

  public void warn(String tag, String message) {
    Log.w(module, tag + ": " + message);
    write(LEVEL_WARN, tag, message);
  }

  public void error(String tag, String message) {
    Log.e(module, tag + ": " + message);
    write(LEVEL_ERROR, tag, message);
  }

  public void exception(String tag, String message, Throwable e) {
    Log.e(module, tag + ": " + message, e);
    write(LEVEL_ERROR, tag, message + " " + Log.getStackTraceString(e));
  }

  private void write(int level, String tag, String message) {
    LogConfig current = config;
    if (current == null || !current.isEnabled() || (current.getLevelMask() & level) == 0) {
      return;
    }
    // the log service writes the line to the log files
    LogManager.log(new LogEntry(level, module, tag + ": " + message, null));
  }
}
