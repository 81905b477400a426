package com.kwai.video.kscamerakit.hardware;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the vendor camera kit's hardware encode test service. The test drives the kit's
 * native encoder, which is not here, so no test runs and no result is stored: a started service
 * stops at once, a bound one hands out a plain binder.
 */
public class HardwareEncodeTestService extends Service {
  public boolean stopped;
  public final a_2 reporter = new a_2();

  /** One resolution's test; its encoder steps have no encoder to drive here. */
  public static class b_2 {
    public volatile boolean a;
    public volatile boolean b;
    public volatile boolean c;
    public final HardwareEncodeTestService this$0;
    public Thread watchdog;
    public long cost;

    public b_2(HardwareEncodeTestService service) {
      this$0 = service;
    }

    public static Thread a(b_2 test) {
      return test.watchdog;
    }

    public void b() {
    }

    public void c() {
    }

    public void a() {
    }

    public void a(long cost) {
      this.cost = cost;
    }
  }

  /** Takes a finished test's report; nothing is stored. */
  public static class a_2 {
    public void a(b_2 test) {
      Log.i("HardwareEncodeTest", "test done, timeout " + test.b + ", cost " + test.cost);
    }
  }

  public static boolean b(HardwareEncodeTestService service) {
    return service.stopped;
  }

  public static a_2 c(HardwareEncodeTestService service) {
    return service.reporter;
  }

  public void f() {
    stopped = true;
    stopSelf();
  }

  public void g() {
    f();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new Binder();
  }
}
