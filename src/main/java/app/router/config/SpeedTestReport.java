/*
 * Copies a finished speed test's settings, duration and ranked hosts into the stat that is logged.
 */
package app.router.config;

import app.telemetry.proto.SpeedTestStat;

import com.dalrario.router.RouterType;
import com.kuaishou.godzilla.idc.KwaiSpeedTestResult;

import java.util.List;

/**
 * One finished speed test of a router type, turned into the stat that is logged.
 */
public class SpeedTestReport {
  public RouterType routerType;
  public long goodIdcThresholdMs;
  public long timeoutMs;
  public long durationMs;
  public List<KwaiSpeedTestResult> results;

  public SpeedTestStat build() {
    SpeedTestStat stat = new SpeedTestStat();
    stat.type = routerType.getImpl().name;
    stat.goodIdcThresholdMs = goodIdcThresholdMs;
    stat.timeoutMs = timeoutMs;
    stat.durationMs = durationMs;
    // Hosts are placed by rank: results b with rank 1 and a with rank 0 give [a, b]; each rank
    // must be a distinct index below the result count.
    stat.hosts = new String[results.size()];
    for (KwaiSpeedTestResult result : results) {
      stat.hosts[result.mRank] = result.mHost.mDomain;
    }
    return stat;
  }
}
