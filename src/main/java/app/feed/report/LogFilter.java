package app.feed.report;

import app.wire.sync.ObjectHolder;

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
  boolean accept(ObjectHolder meta, Map<String, String> lastImpression);
}
