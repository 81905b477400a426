package app.feed.report;

import app.logproto.common.LogMeta;

import java.util.Map;

/**
 * Used to filter log records.
 */
public interface LogFilter {
  /**
   * Accepts the log record?
   *
   * @param meta log meta record
   * @param lastImpression page values
   * @return true if the record is accepted
   */
  boolean accept(LogMeta meta, Map<String, String> lastImpression);
}
