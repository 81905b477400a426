package logging;

import android.util.Log;

/** Log lines of one module, each tagged with the module's name. */
public final class LogEntries {
  private final String module;

  private LogEntries(String module) {
    this.module = module;
  }

  public static LogEntries of(String module) {
    return new LogEntries(module);
  }

  public void info(String tag, String message) {
    Log.i(module, tag + ": " + message);
  }

  public void warn(String tag, String message) {
    Log.w(module, tag + ": " + message);
  }

  public void error(String tag, String message) {
    Log.e(module, tag + ": " + message);
  }

  public void exception(String tag, String message, Throwable e) {
    Log.e(module, tag + ": " + message, e);
  }
}
