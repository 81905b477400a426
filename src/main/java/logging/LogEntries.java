package logging;

import android.content.Context;
import android.util.Log;

import app.log.LogConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Log lines of one module, each tagged with the module's name. Once init has run with an enabled
 * config, the lines whose level bit is in the config's mask are also appended to its log file.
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
  }

  static File logFile(LogConfig logConfig) {
    return new File(logConfig.dirPath, logConfig.name + "app.log");
  }

  public static LogEntries of(String module) {
    return new LogEntries(module);
  }

  public void debug(String tag, String message) {
    Log.d(module, tag + ": " + message);
    write(LEVEL_DEBUG, "D", tag, message);
  }

  public void info(String tag, String message) {
    Log.i(module, tag + ": " + message);
    write(LEVEL_INFO, "I", tag, message);
  }

  public void warn(String tag, String message) {
    Log.w(module, tag + ": " + message);
    write(LEVEL_WARN, "W", tag, message);
  }

  public void error(String tag, String message) {
    Log.e(module, tag + ": " + message);
    write(LEVEL_ERROR, "E", tag, message);
  }

  public void exception(String tag, String message, Throwable e) {
    Log.e(module, tag + ": " + message, e);
    write(LEVEL_ERROR, "E", tag, message + " " + Log.getStackTraceString(e));
  }

  private void write(int level, String letter, String tag, String message) {
    LogConfig current = config;
    if (current == null || !current.isEnabled() || (current.getLevelMask() & level) == 0) {
      return;
    }
    synchronized (LogEntries.class) {
      try (Writer writer = new FileWriter(logFile(current), true)) {
        writer.write(System.currentTimeMillis() + " " + letter + " " + current.platform + " "
            + module + "/" + tag + ": " + message + "\n");
      } catch (IOException e) {
        Log.w(module, "log file: " + e.getMessage());
      }
    }
  }
}
