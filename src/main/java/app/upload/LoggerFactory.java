/*
 * Creates a file logger whose files go in a logger subfolder of the given base directory, and
 * applies the level before handing the builder back.
 */
package app.upload;

import java.io.File;

import app.logging.FileLogger;

public final class LoggerFactory {

  /**
   * @param logFilePath base directory of the log folder.
   * @param level log level.
   */
  public static LoggerBuilder create(String logFilePath, String deviceModel, int level) {
    LoggerBuilder loggerBuilder = new LoggerBuilder(new File(logFilePath, "logger"), deviceModel);
    loggerBuilder.setLevel(level);
    return loggerBuilder;
  }

  /**
   * 日志构建类
   */
  public static class LoggerBuilder {
    public FileLogger logger;

    public LoggerBuilder(File logPath, String deviceModel) {
      logger = new FileLogger(logPath, deviceModel);
    }

    /**
     * @param level log level.
     */
    public LoggerBuilder setLevel(int level) {
      logger.setLevel(level);
      return this;
    }

    public FileLogger getLogger() {
      return logger;
    }

    /**
     * Returns the same instance as getLogger, so calling build twice yields one shared logger, and
     * later setLevel calls still reach it.
     */
    public FileLogger build() {
      return logger;
    }
  }

}
