package com.dalrario.kwik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

/** Lets time pass for the app in 100 ms steps, the main thread running what falls due, the background a moment each step. */
public final class MainThreadClock {

  private MainThreadClock() {
  }

  public static void pass(long millis) throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    for (long done = 0; done < millis; done += 100) {
      Thread.sleep(20);
      ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
      for (int tasks = 0; !main.isIdle(); tasks++) {
        assertTrue("the main thread comes to rest", tasks < 10000);
        main.runOneTask();
      }
    }
  }
}
