/*
 * Receives debug text that StatsForwarder forwards from camera stats.
 */
package app.camera.core;

public interface DebugInfoListener {
  void onDebugInfo(String debugInfo);
}
