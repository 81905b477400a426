/*
 * Releases the engine's controller first, then quits the looper of the engine's handler, so that
 * handler's thread stops processing messages after this task.
 */
package camera.bridge;

import com.kwai.camerasdk.Daenerys;

public class ReleaseTask implements Runnable {

  public final Daenerys engine;

  public ReleaseTask(Daenerys engine) {
    this.engine = engine;
  }

  public void run() {
    Daenerys.getController(engine).release();
    Daenerys.getHandler(engine).getLooper().quit();
  }
}
