// Stand-in for the vendor IDC speed-test SDK (com.kuaishou.godzilla.idc). It sends no probe over the
// network: the hosts come back in the order given, each ranked by its place in that order.
package com.kuaishou.godzilla.idc;

import java.util.ArrayList;
import java.util.List;

public final class KwaiIDCSpeedTester {
  public interface SpeedTestListener {
    void onTestFinished(String type, List<KwaiSpeedTestResult> results, long start, long end);
  }

  public KwaiIDCSpeedTester(String product, boolean debug) {
  }

  public void testSpeed(String type, List<KwaiIDCHost> hosts,
      KwaiDefaultIDCSpeedTestRequestGenerator generator, SpeedTestListener listener,
      long goodIdcThresholdMs, long timeoutMs) {
    long start = System.currentTimeMillis();
    List<KwaiSpeedTestResult> results = new ArrayList<>();
    for (KwaiIDCHost host : hosts) {
      results.add(new KwaiSpeedTestResult(host, results.size(), start, System.currentTimeMillis()));
    }
    listener.onTestFinished(type, results, start, System.currentTimeMillis());
  }
}
