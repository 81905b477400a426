/*
 * Named worker thread that runs the service's benchmark for one intent away from the thread that
 * starts it.
 */
package benchmark;

import android.content.Intent;

import com.kwai.video.clipkit.benchmark.BenchmarkTestService;

public class BenchmarkThread extends Thread {
  public final BenchmarkTestService service;
  public final Intent intent;

  public BenchmarkThread(BenchmarkTestService service, String name, Intent intent) {
    super(name);
    this.service = service;
    this.intent = intent;
  }

  @Override
  public void run() {
    BenchmarkTestService.runBenchmark(service, intent);
  }
}
