/*
 * Receives progress callbacks from the benchmark library and logs each value at debug level under
 * the BenchmarkTestService tag.
 */
package benchmark;

import com.kwai.video.clipkit.benchmark.BenchmarkTestService;
import com.kwai.video.editorsdk2.benchmark.Benchmark;

import app.player.SdkLogger;

public class BenchmarkProgressListener implements Benchmark.OnProgressListener {
  public final BenchmarkTestService service;

  public BenchmarkProgressListener(BenchmarkTestService service) {
    this.service = service;
  }

  @Override
  public void onProgress(float v) {
    SdkLogger.logDebug("BenchmarkTestService", "runBenchmark progress:" + v);
  }
}
