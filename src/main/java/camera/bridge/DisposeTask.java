/*
 * Runnable that disposes the engine's current processor, installs the engine's idle processor in
 * its place, resets the engine's stats, logs, and then runs the optional callback.
 */
package camera.bridge;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.log.Log;

public class DisposeTask implements Runnable {

  public final Daenerys engine;
  public final Runnable callback;

  public DisposeTask(Daenerys engine, Runnable callback) {
    this.engine = engine;
    this.callback = callback;
  }

  public void run() {
    Daenerys.getProcessor(engine).dispose();
    Daenerys.setProcessor(engine, Daenerys.getIdleProcessor(engine));
    Daenerys.getStats(engine).reset();
    Log.i("Daenerys", "Daenerys successfully disposed.");
    // The callback may be null; when present it runs only after disposal, the processor swap and
    // the stats reset have finished.
    if (callback != null) {
      callback.run();
    }
  }
}
