/*
 * Receives JSON stats strings that StatsForwarder passes through unchanged.
 */
package app.camera.core;

public interface JsonStatsListener {
  void onReportJsonStats(String stats);
}
